/*
 * Holds the container, icon, name and id views of one left-menu row, kept as that row's view tag.
 */
package com.cn.hn.xy.xinyangwang.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LayoutHolder
{
    RelativeLayout linearLayout;
    ImageView icon;
    TextView name;
    TextView id;
}

/*
 * Builds the rows of the left menu list from a list of MainLeftMenu items. Each getView call
 * inflates main_left_menu_item, gathers its views into a LayoutHolder, sets the styling and fills
 * the name and id text. setSelectedPosition stores the highlighted index. getView compares that
 * index with each row's position: the matching row gets coloured text, a tinted background and an
 * "over" icon, and every other row gets white text, a transparent background and a "normal" icon.
 * Only positions 0, 1 and 2 have icons.
 */
package com.cn.hn.xy.xinyangwang.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.bean.MainLeftMenu;

import java.util.List;

/**
 * 左侧菜单listview的Adapter
 */
public class ListViewMainLeftMenuAdapter extends BaseAdapter {

    /**
     * -1 means no row is highlighted, because positions start at 0 and so no row can match it
     * until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

	private Context context;// 运行上下文
	private List<MainLeftMenu> listItems = null;// 数据集合
	private RelativeLayout layout = null;
	private TextView nameTV = null;
	private TextView idTV = null;
	private ImageView icon = null;
	private LayoutInflater inflater;//加载布局
	private View view;//contentView布局
	private LayoutHolder layoutHolder;
	private int itemViewResource;// 自定义项视图源

	/**
	 * Only the list reference is stored, so getCount and getView read the caller's current list on
	 * every call and it must not be null.
	 */
	public ListViewMainLeftMenuAdapter(Context _context,
			List<MainLeftMenu> data) {
		// 初始化
		this.context = _context;// 运行上下文
		this.listItems = data;// 数据
	}

	// 获取数据集条数
	@Override
	public int getCount() {
		return listItems.size();
	}

	// 获取数据集中当前的对象
	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	// 获取当前记录的标识ID
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids change if the list order changes.
		return position;
	}

    /**
     * 设置选中的位置
     * @param position
     */
    public void setSelectedPosition(int position) {
		// Only the index is stored. The highlight shows once the list asks getView for its rows
		// again.
		selectedPosition = position;
	}

	// 获取当前的视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row is built
        // from scratch.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.main_left_menu_item, null, false);
        // Reads any holder already tagged on the view. When there is none, the block below finds
        // the four child views once and tags the view with them.
        layoutHolder = (LayoutHolder)view.getTag();

        MainLeftMenu mainLeftMenu = listItems.get(position);

        if(layoutHolder == null)
        {
            layoutHolder = new LayoutHolder();
            layoutHolder.linearLayout = (RelativeLayout)view.findViewById(R.id.main_left_menu_linearLayout);
            layoutHolder.icon = (ImageView)view.findViewById(R.id.main_left_menu_category_icon);
            layoutHolder.name = (TextView)view.findViewById(R.id.main_left_menu_categoryName);
            layoutHolder.id = (TextView)view.findViewById(R.id.main_left_menu_categoryid);
            view.setTag(layoutHolder);
        }

        layout = layoutHolder.linearLayout;
        nameTV = layoutHolder.name;
        // Tags the name view with its menu item, so code that holds only that view can reach the
        // item.
        nameTV.setTag(mainLeftMenu);
        idTV = layoutHolder.id;
        icon = layoutHolder.icon;

        //判断是否被选中  //设置背景以及图标
        Bitmap selectedbitmapIcon;
        Bitmap bitmapIcon;
        // Inside this branch selectedPosition equals position, so the switch picks that row's
        // colours. For example, selectedPosition 1 gives text #ff59F951, the
        // two_dimension_code_over icon and background #158BFB4F. Its 0x15 alpha is 21 of 255,
        // roughly 8% opacity, so the background is a faint tint. An index of 3 or more matches no
        // case, so that row keeps the layout's default look.
        if (selectedPosition == position) {
            switch (selectedPosition)
            {
                case 0:
                    nameTV.setSelected(true);
                    nameTV.setPressed(true);
                    nameTV.setTextColor(Color.parseColor("#ffffcc00"));
                    selectedbitmapIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_left_menu_news_icon_over);
                    icon.setImageBitmap(selectedbitmapIcon);
                    layout.setBackgroundColor(Color.parseColor("#15ff6600"));
                    break;
                case 1:
                    nameTV.setSelected(true);
                    nameTV.setPressed(true);
                    nameTV.setTextColor(Color.parseColor("#ff59F951"));
                    selectedbitmapIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_left_menu_two_dimension_code_over);
                    icon.setImageBitmap(selectedbitmapIcon);
                    layout.setBackgroundColor(Color.parseColor("#158BFB4F"));
                    break;
                case 2:
                    nameTV.setSelected(true);
                    nameTV.setPressed(true);
                    nameTV.setTextColor(Color.parseColor("#ff0DD0F2"));
                    selectedbitmapIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_left_menu_disclose_over);
                    icon.setImageBitmap(selectedbitmapIcon);
                    layout.setBackgroundColor(Color.parseColor("#150DD0F2"));
                    break;
            }
        }
        else
        {
            // Unselected rows are reset in full, with white text and a transparent background, so
            // their look does not depend on the layout's defaults.
            nameTV.setSelected(false);
            nameTV.setPressed(false);
            nameTV.setTextColor(Color.parseColor("#ffffffff"));
            layout.setBackgroundColor(Color.TRANSPARENT);

            // These are independent checks, and a position of 3 or more sets no icon.
            if(position == 0)
            {
                bitmapIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_left_menu_news_icon_normal);
                icon.setImageBitmap(bitmapIcon);
            }
            if(position == 1)
            {
                bitmapIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_left_menu_two_dimension_code_normal);
                icon.setImageBitmap(bitmapIcon);
            }
            if (position == 2)
            {
                bitmapIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_left_menu_desclose_normal);
                icon.setImageBitmap(bitmapIcon);
            }
        }
        // The name and id are set on every path, whether or not the row is selected.
        nameTV.setText(listItems.get(position).getName());
        idTV.setText(String.valueOf(listItems.get(position).getId()));

        return view;
    }

    static class ListItemView{
		public TextView catagoryName;//分类名称
		public TextView id;//分类ID
	}

}

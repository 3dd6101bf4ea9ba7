/*
 * Builds the rows of the right menu list from a list of MainRightMenu items, showing each item's
 * news category and id. Each getView call inflates main_right_menu_item and collects its views in
 * the nested LayoutHolder. The row whose position equals the index stored by setSelectedPosition
 * gets yellow text on red, and every other row gets black text on a transparent background.
 */
package com.cn.hn.xy.xinyangwang.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.bean.MainRightMenu;

import java.util.List;

/**
 * 右侧菜单listview的Adapter
 */
public class ListViewMainRightMenuAdapter extends BaseAdapter {

    /**
     * -1 leaves every row unhighlighted until setSelectedPosition stores a real position.
     */
    private int selectedPosition = -1;

	private Context context;// 运行上下文
	private List<MainRightMenu> listItems = null;// 数据集合
	private LinearLayout layout = null;
	private TextView nameTV = null;
	private TextView idTV = null;
	private LayoutInflater inflater;//加载布局
	private View view;//contentView布局
	private LayoutHolder layoutHolder;
	private int itemViewResource;// 自定义项视图源

	public ListViewMainRightMenuAdapter(Context _context,
			List<MainRightMenu> data) {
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
		return position;
	}

    /**
     * 设置选中的位置
     * @param position
     */
    public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	// 获取当前的视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.main_right_menu_item, null, false);
        layoutHolder = (LayoutHolder)view.getTag();

        MainRightMenu mainRightMenu = listItems.get(position);

        if(layoutHolder == null)
        {
            layoutHolder = new LayoutHolder();
            // Inside this class the name LayoutHolder refers to the nested class below. That class
            // types its container as LinearLayout, matching this layout, and hides the
            // package-level holder, which uses RelativeLayout.
            layoutHolder.linearLayout = (LinearLayout)view.findViewById(R.id.main_right_menu_linearLayout);
            layoutHolder.icon = (ImageView)view.findViewById(R.id.main_right_menu_category_icon);
            layoutHolder.name = (TextView)view.findViewById(R.id.main_right_menu_categoryName);
            layoutHolder.id = (TextView)view.findViewById(R.id.main_right_menu_categoryid);
            view.setTag(layoutHolder);
        }

        layout = layoutHolder.linearLayout;
        nameTV = layoutHolder.name;
        nameTV.setTag(mainRightMenu);
        idTV = layoutHolder.id;

        //判断是否被选中  //设置背景
        if (selectedPosition == position) {
            nameTV.setSelected(true);
            nameTV.setPressed(true);
            nameTV.setTextColor(Color.parseColor("#ffffff00"));
            layout.setBackgroundColor(Color.RED);
        }
        else
        {
            nameTV.setSelected(false);
            nameTV.setPressed(false);
            nameTV.setTextColor(Color.parseColor("#ff000000"));
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // The visible label is the item's news category, not a name field.
        nameTV.setText(listItems.get(position).getNewsCatagory());
        idTV.setText(String.valueOf(listItems.get(position).getId()));

        return view;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class LayoutHolder
    {
        LinearLayout linearLayout;
        ImageView icon;
        TextView name;
        TextView id;
    }

    static class ListItemView{
		public TextView catagoryName;//分类名称
		public TextView id;//分类ID
	}

}

/*
 * Fills news list rows from a list of News items, using the item layout resource passed to the
 * constructor. getView reuses convertView when it is given one, and finds the child views only
 * once for each new row, keeping them in a ListItemView tag. Each row gets its title rendered from
 * HTML, its source and its publish date. Its image is either collapsed to zero size or loaded
 * through a shared BitmapManager that is seeded with a placeholder bitmap.
 */
package com.cn.hn.xy.xinyangwang.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.bean.News;
import com.cn.hn.xy.xinyangwang.app.common.BitmapManager;
import com.cn.hn.xy.xinyangwang.app.common.StringUtils;
import com.cn.hn.xy.xinyangwang.app.common.UIHelper;

import java.util.List;

/**
 * listview的新闻Adapter
 */
public class ListViewNewsAdapter extends BaseAdapter {

	/**
	 * One BitmapManager serves every row. It is built once in the constructor with the
	 * main_load_pre_image bitmap.
	 */
	private BitmapManager bmpManager;
	private Context context;// 运行上下文
	private List<News> listItems;// 数据集合
	private LayoutInflater listContainer;//加载布局
	private int itemViewResource;// 自定义项视图源

	static class ListItemView{
		public ImageView image;//图片
		public TextView title;//标题
		public TextView source;//来源
		public TextView pubDate;//发布时间
		public TextView link;//连接
		public TextView id;//ID
	}

	//点击图片时调用的OnClickListener
	private View.OnClickListener imageClickListener = new View.OnClickListener()
	{
		// Reads the News item from the clicked view's tag, which getView sets on the image. It
		// opens the user centre for that item's id and author, then shows a short toast.
		@Override
		public void onClick(View v)
		{
			News news = (News)v.getTag();
			UIHelper.showUserCenter(v.getContext(), news.getId(), news.getAuthor());
			Toast.makeText(context, "you click image!",Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * resource is the row layout to inflate. It must contain the newslist_item_* views that
	 * getView looks up.
	 */
	public ListViewNewsAdapter(Context _context,List<News> data,int resource) {
		//初始化
		this.context = _context;//运行上下文
		this.listContainer = LayoutInflater.from(_context);
		this.itemViewResource = resource;//listItem的布局ID
		this.listItems = data;//数据
		this.bmpManager = new BitmapManager(BitmapFactory.decodeResource(_context.getResources(), R.drawable.main_load_pre_image));
	}

	// 获取数据集条数
	public int getCount() {
		return listItems.size();
	}

	// 获取数据集中当前的对象
	public Object getItem(int arg0) {
		return null;
	}

	// 获取当前记录的标识ID
	public long getItemId(int arg0) {
		return 0;
	}

	// 获取当前的视图
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A null convertView means the row is new: it is inflated and its views are found once. A
		// recycled row gets its holder back from its tag instead.
		if (convertView == null) {
			convertView = listContainer.inflate(itemViewResource, null);
			listItemView = new ListItemView();

			//获取list_item布局文件的视图
			listItemView.image = (ImageView)convertView.findViewById(R.id.newslist_item_image);
			listItemView.title = (TextView)convertView.findViewById(R.id.newslist_item_title);
			listItemView.source = (TextView)convertView.findViewById(R.id.newslist_item_source);
			listItemView.pubDate = (TextView)convertView.findViewById(R.id.newslist_item_ptime);
			listItemView.link = (TextView)convertView.findViewById(R.id.newslist_item_link);
			listItemView.id = (TextView)convertView.findViewById(R.id.newslist_item_id);
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}

		//设置文字和图片
		News news = listItems.get(position);
		String imageURL = news.getImage();
		// With no image URL the image view shrinks to 0×0, so the row shows text only. Both
		// branches set the size explicitly because a recycled row keeps the size from its previous
		// item.
		if (StringUtils.isEmpty(imageURL))//没有图片就不显示
		{
			listItemView.image.getLayoutParams().height = 0;
			listItemView.image.getLayoutParams().width = 0;
		}else
		{
			// Layout params are in pixels, so 120×100 is not scaled for screen density.
			listItemView.image.getLayoutParams().width = 120;
			listItemView.image.getLayoutParams().height = 100;
			// Passes the URL and the target view to the shared manager, which places the image
			// into that view.
			bmpManager.loadBitmap(imageURL, listItemView.image);
		}
		// The tag lets a click on the image recover its News item.
		listItemView.image.setTag(news);
		// Titles may contain HTML markup. Html.fromHtml renders it as styled text instead of
		// showing raw tags.
		listItemView.title.setText(Html.fromHtml(news.getTitle()));
		listItemView.title.setTag(news);
		listItemView.source.setText(news.getSource());
		listItemView.pubDate.setText(news.getPubDate());

		return convertView;
	}

}

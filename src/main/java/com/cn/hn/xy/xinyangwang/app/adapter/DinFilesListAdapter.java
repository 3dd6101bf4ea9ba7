package com.cn.hn.xy.xinyangwang.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cn.hn.xy.xinyangwang.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆料图片网格的Adapter：显示缩略图，单击选中的图片加上蓝色边框
 */
public class DinFilesListAdapter extends BaseAdapter {

	private List<File> files;//要上传的图片
	private Context context;
	private List<Boolean> isChiceLt = new ArrayList<Boolean>();//每张图片是否被选中，与files一一对应

	public DinFilesListAdapter(List<File> files, Context context) {
		this.files = files;
		this.context = context;
		for (int i = 0; i < files.size(); i++)
			isChiceLt.add(false);
	}

	public int getCount() {
		return files.size();
	}

	public Object getItem(int position) {
		return files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
		ImageView image = (ImageView) convertView.findViewById(R.id.image_item);
		image.setImageBitmap(decodeThumbnail(files.get(position).getAbsolutePath()));
		//选中时显示蓝色边框
		if (isChiceLt.get(position)) {
			image.setBackgroundColor(0xFF3399FF);
			image.setPadding(6, 6, 6, 6);
		} else {
			image.setBackgroundColor(Color.TRANSPARENT);
			image.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}

	/**
	 * 按比例缩小解码，宽高不超过200像素；不能解码时为null
	 */
	private android.graphics.Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / sample > 200 || opts.outHeight / sample > 200)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	//改变选中状态
	public void chiceState(int position) {
		isChiceLt.set(position, !isChiceLt.get(position));
		notifyDataSetChanged();
	}

	//新加一张图片，默认未选
	public void addChiceLt() {
		isChiceLt.add(false);
	}

	public void rmChiceLt(int position) {
		isChiceLt.remove(position);
	}

	public void clearChiceLt() {
		isChiceLt.clear();
	}

	public List<Boolean> getIsChiceLt() {
		return isChiceLt;
	}
}

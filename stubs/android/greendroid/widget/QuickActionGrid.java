// Stand-in for GreenDroid's QuickActionGrid (greendroid.widget), which no registry serves:
// a PopupWindow above the anchor holding a grid of icon+title cells, built in code.
package greendroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickActionGrid extends QuickActionWidget {

	private final PopupWindow mPopup;
	private final BaseAdapter mAdapter;

	public QuickActionGrid(final Context context) {
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		grid.setBackgroundColor(0xEE333333);
		mAdapter = new BaseAdapter() {
			public int getCount() {
				return mQuickActions.size();
			}

			public Object getItem(int position) {
				return mQuickActions.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = convertView != null ? (TextView) convertView : new TextView(context);
				MyQuickAction action = mQuickActions.get(position);
				cell.setCompoundDrawablesWithIntrinsicBounds(null, action.mDrawable, null, null);
				cell.setText(action.mTitle);
				cell.setTextColor(Color.WHITE);
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(8, 16, 8, 16);
				return cell;
			}
		};
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onQuickActionClicked(position);
			}
		});
		mPopup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点外部可关闭
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopup.setOutsideTouchable(true);
	}

	@Override
	public void show(View anchor) {
		mAdapter.notifyDataSetChanged();
		// 显示在窗口底部、锚点之上
		mPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
	}

	@Override
	public void dismiss() {
		mPopup.dismiss();
	}
}

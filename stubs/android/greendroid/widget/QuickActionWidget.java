// Stand-in for GreenDroid's QuickActionWidget (greendroid.widget), which no registry serves:
// the actions of a quick action popup and the listener told which one was tapped.
package greendroid.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickActionWidget {

	public interface OnQuickActionClickListener {
		void onQuickActionClicked(QuickActionWidget widget, int position);
	}

	final List<MyQuickAction> mQuickActions = new ArrayList<MyQuickAction>();
	private OnQuickActionClickListener mListener;

	public void addQuickAction(MyQuickAction action) {
		mQuickActions.add(action);
	}

	public void setOnQuickActionClickListener(OnQuickActionClickListener listener) {
		mListener = listener;
	}

	public abstract void show(View anchor);

	public abstract void dismiss();

	// 点击某项：关闭弹窗并通知监听者
	void onQuickActionClicked(int position) {
		dismiss();
		if (mListener != null) {
			mListener.onQuickActionClicked(this, position);
		}
	}
}

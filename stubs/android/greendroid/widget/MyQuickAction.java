// Stand-in for GreenDroid's quick action (greendroid.widget), which no registry serves:
// one action of the quick action grid, an icon and a title.
package greendroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MyQuickAction {

	final Drawable mDrawable;
	final CharSequence mTitle;

	public MyQuickAction(Context ctx, int drawableId, int titleId) {
		mDrawable = ctx.getDrawable(drawableId);
		mTitle = ctx.getText(titleId);
	}
}

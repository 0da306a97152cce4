package org.ixdalia.myanapec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Root of activity_main: child 0 is the side menu, child 1 the content. The menu starts hidden and
 * toggleMenu shows or hides it.
 */
public class MainLayout extends LinearLayout {

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(View.GONE);
	}

	public void toggleMenu() {
		getChildAt(0).setVisibility(isMenuShown() ? View.GONE : View.VISIBLE);
	}

	public boolean isMenuShown() {
		return getChildAt(0).getVisibility() == View.VISIBLE;
	}
}

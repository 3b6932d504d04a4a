// Stand-in (stubs/): a small working replacement for the sliding menu library, which no registry
// serves. Only the members the app calls: the menu sits behind the content and toggle() shows it
// beside the content, on the chosen side, or hides it again.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int behindWidth = LayoutParams.MATCH_PARENT;
	private boolean menuShowing = false;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** A later menu replaces the earlier one. */
	public void setMenu(int layoutId) {
		behind.removeAllViews();
		behind.addView(LayoutInflater.from(getContext()).inflate(layoutId, behind, false));
		layoutMenu();
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutMenu();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		layoutMenu();
	}

	// Scrolling, touch, shadow and fade effects are taken and not drawn by this stand-in.
	public void setBehindScrollScale(float scale) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidth(int width) {
	}

	public void setFadeDegree(float degree) {
	}

	public void toggle() {
		menuShowing = !menuShowing;
		behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		int shift = behindWidth > 0 ? behindWidth : getWidth();
		// Moves at once; the library slides the content over with an animation.
		above.setTranslationX(menuShowing ? (mode == LEFT ? shift : -shift) : 0);
	}

	private void layoutMenu() {
		if (behind.getChildCount() > 0) {
			int gravity = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
			behind.getChildAt(0).setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity));
		}
	}
}

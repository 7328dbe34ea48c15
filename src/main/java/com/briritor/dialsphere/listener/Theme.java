package com.briritor.dialsphere.listener;

/**
 * A colour theme: the methods named Color return packed ARGB values, except getBackgroundColor,
 * which like the layout and drawable methods returns a resource id.
 */
public interface Theme {
	/**
	 * A resource id, not a colour; MainActivity passes it to setBackgroundDrawableResource.
	 */
	int getBackgroundColor();
	int getLayoutRes();
	int getCenterDrawable();
	int getTextColor();
	int getSecondaryTextColor();
	int getAccentColor();
	int getAccentFadedColor();
	int getPressedColor();
	int getSwipeCenterDrawable();
	int getSwipeCenterHotDrawable();
	int getSwipeCenterLockedDrawable();
}

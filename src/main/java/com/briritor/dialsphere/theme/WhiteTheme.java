/*
 * Supplies the white layout with the dark center sphere and the bright swipe drawables; it differs
 * from YellowTheme only in the layout it returns.
 */
package com.briritor.dialsphere.theme;

import android.graphics.Color;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.listener.Theme;

/**
 * White theme with the dark sphere.
 */
public class WhiteTheme implements Theme {
    @Override
    public int getBackgroundColor() {return R.color.dark;}

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_sphere_white;
    }

    @Override
    public int getCenterDrawable() {
        return R.drawable.sphere_dark_center;
    }

    @Override
    public int getTextColor() {
        // Each call parses the #AARRGGBB string anew; nothing is cached.
        return Color.parseColor("#ff949494");
    }

    @Override
    public int getSecondaryTextColor() {
        return Color.parseColor("#ffdedede");
    }

    @Override
    public int getAccentColor() {
        return Color.parseColor("#ff28c313");
    }

    @Override
    public int getAccentFadedColor() {
        // Alpha 0x60 instead of the accent's 0xff, over the same color bits, gives the faded
        // accent.
        return Color.parseColor("#6028c313");
    }

    @Override
    public int getPressedColor() {
        return Color.parseColor("#ff28c313");
    }

    @Override
    public int getSwipeCenterDrawable() {
        // The swipe drawables are the bright set even though the center sphere is the dark one.
        return R.drawable.btn_swipe_center_bright;
    }

    @Override
    public int getSwipeCenterHotDrawable() {
        return R.drawable.btn_swipe_center_bright_hot;
    }

    @Override
    public int getSwipeCenterLockedDrawable() {
        return R.drawable.btn_swipe_center_bright_locked;
    }
}

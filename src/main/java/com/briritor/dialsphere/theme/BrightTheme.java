/*
 * Supplies one fixed set of resources for the bright look: layout, center sphere, swipe drawables
 * and colors. Its parsed colors equal those of WhiteTheme and YellowTheme.
 */
package com.briritor.dialsphere.theme;

import android.graphics.Color;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.listener.Theme;

/**
 * Bright theme with the default sphere.
 */
public class BrightTheme implements Theme {
    @Override
    public int getBackgroundColor() {
        // Returns a color resource id, not a color value like the getters below, so it must be
        // resolved through Resources before drawing.
        return R.color.bright;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_sphere_violet;
    }

    @Override
    public int getCenterDrawable() {
        return R.drawable.sphere_default;
    }

    @Override
    public int getTextColor() {
        // Color.parseColor reads #AARRGGBB strings and parses again on every call.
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
        // Same color bits as the accent, with alpha 0x60 instead of 0xff, so it draws partly
        // transparent.
        return Color.parseColor("#6028c313");
    }

    @Override
    public int getPressedColor() {
        return Color.parseColor("#ff28c313");
    }

    @Override
    public int getSwipeCenterDrawable() {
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

package com.briritor.dialsphere.theme;

import android.graphics.Color;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.listener.Theme;

/**
 * Bright theme with the default sphere.
 */
public class BrightTheme implements Theme {
    @Override
    public int getColorResource() {
        return R.color.bright;
    }

    @Override
    public int getLayoutResource() {
        // This theme reuses the violet fragment layout rather than a layout of its own.
        return R.layout.fragment_sphere_violet;
    }

    @Override
    public int getSphereResource() {
        return R.drawable.sphere_default;
    }

    @Override
    public int getDarkColor() {
        // Parsed on every call; the ARGB hex has an opaque alpha byte, so the gray is fully
        // opaque.
        return Color.parseColor("#ff949494");
    }

    @Override
    public int getLightColor() {
        return Color.parseColor("#ffdedede");
    }

    @Override
    public int getAccentColor() {
        return Color.parseColor("#ff28c313");
    }

    @Override
    public int getTranslucentAccentColor() {
        // Same green as the accent colour, but the leading alpha byte 0x60 (96 of 255) makes it
        // partly see-through.
        return Color.parseColor("#6028c313");
    }

    @Override
    public int getHighlightColor() {
        return Color.parseColor("#ff28c313");
    }

    @Override
    public int getSwipeButtonResource() {
        return R.drawable.btn_swipe_center_bright;
    }

    @Override
    public int getSwipeButtonHotResource() {
        return R.drawable.btn_swipe_center_bright_hot;
    }

    @Override
    public int getSwipeButtonLockedResource() {
        return R.drawable.btn_swipe_center_bright_locked;
    }
}

package com.briritor.dialsphere.theme;

import android.graphics.Color;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.listener.Theme;

/**
 * Yellow theme with the dark sphere.
 */
public class YellowTheme implements Theme {

    @Override
    public int getColorResource() {return R.color.dark;}

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sphere_yellow;
    }

    @Override
    public int getSphereResource() {
        return R.drawable.sphere_dark_center;
    }

    @Override
    public int getDarkColor() {
        return Color.parseColor("#ff949494");
    }

    @Override
    public int getLightColor() {
        return Color.parseColor("#ffdedede");
    }

    @Override
    public int getAccentColor() {
        // Same palette as the bright and white themes; the yellow look comes from the layout and
        // sphere resources.
        return Color.parseColor("#ff28c313");
    }

    @Override
    public int getTranslucentAccentColor() {
        // Accent green with alpha 0x60, about 38 percent opacity.
        return Color.parseColor("#6028c313");
    }

    @Override
    public int getHighlightColor() {
        return Color.parseColor("#ff28c313");
    }

    @Override
    public int getSwipeButtonResource() {
        // The yellow theme uses the bright swipe button drawables for all three button states.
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

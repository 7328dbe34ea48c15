/*
 * Supplies the olive layout with a bright background and the default center sphere, the same
 * pairing as BrownTheme. Text, accent and swipe-button values equal DefaultTheme's, and all three
 * swipe center drawables come from the bright set. ContactSphere takes its label and glow colors
 * from the parsed getters when it is constructed.
 */
package com.briritor.dialsphere.theme;

import android.graphics.Color;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.listener.Theme;

public class OliveTheme implements Theme {

	@Override
	public int getBackgroundColor() {
		return R.color.bright;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_sphere_olive;
	}

	@Override
	public int getCenterDrawable() {
		return R.drawable.sphere_default;
	}

	@Override
	public int getTextColor() {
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
		// Translucent form of the accent: alpha 0x60 with the accent's RGB.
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

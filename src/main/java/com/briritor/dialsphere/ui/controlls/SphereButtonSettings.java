/*
 * A Button limited to returning constant PercentBounds fractions. Its context-only constructor
 * hands null attributes to the constructor that layout inflation calls.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereButtonSettings extends Button implements PercentBounds {
    public SphereButtonSettings(Context context) {
        this(context, null);
    }

    public SphereButtonSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getHeightFactor() {
        return 0.375f;
    }

    @Override
    public float getWidthFactor() {
        return 0.1569444f;
    }

    /**
     * X 0.8402777 plus width 0.1569444 sums to 0.9972221, just under 1.
     */
    @Override
    public float getXPercent() {
        return 0.8402777f;
    }

    @Override
    public float getYPercent() {
        return 0.3138888f;
    }
}

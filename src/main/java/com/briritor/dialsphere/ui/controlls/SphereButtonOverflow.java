/*
 * A Button that only supplies fixed PercentBounds fractions, the same on every call. The
 * context-only constructor passes null attributes on to the constructor used by layout inflation.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereButtonOverflow extends Button implements PercentBounds {
    public SphereButtonOverflow(Context context) {
        this(context, null);
    }

    public SphereButtonOverflow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getHeightFactor() {
        return 0.37361112f;
    }

    @Override
    public float getWidthFactor() {
        return 0.1555555f;
    }

    @Override
    public float getXPercent() {
        return 0.00416666f;
    }

    /**
     * Shares this Y, 0.3138888, with SphereButtonSettings.
     */
    @Override
    public float getYPercent() {
        return 0.3138888f;
    }
}

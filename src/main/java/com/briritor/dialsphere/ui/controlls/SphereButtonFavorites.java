/*
 * A Button that adds only constant PercentBounds fractions. Its single-argument constructor
 * delegates with null attributes to the constructor that XML inflation uses.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereButtonFavorites extends Button implements PercentBounds {

    public SphereButtonFavorites(Context context) {
        this(context, null);
    }

    public SphereButtonFavorites(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getHeightFactor() {
        return 0.155555f;
    }

    @Override
    public float getWidthFactor() {
        return 0.375f;
    }

    @Override
    public float getXPercent() {
        return 0.3125f;
    }

    /**
     * Y matches the X fraction that SphereButtonOverflow returns, 0.00416666.
     */
    @Override
    public float getYPercent() {
        return 0.00416666f;
    }
}

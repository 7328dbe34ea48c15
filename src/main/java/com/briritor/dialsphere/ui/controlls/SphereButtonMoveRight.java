/*
 * A Button reporting constant PercentBounds fractions; ContactsFragment makes it visible only in
 * the Up swipe state. The one-argument constructor forwards null attributes to the inflation
 * constructor.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereButtonMoveRight extends Button implements PercentBounds {
    public SphereButtonMoveRight(Context context) {
        this(context, null);
    }

    public SphereButtonMoveRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getHeightFactor() {
        return 0.3402777f;
    }

    @Override
    public float getWidthFactor() {
        return 0.7847222f;
    }

    /**
     * X 0.16111112 lies to the right of SphereButtonMoveLeft's 0.0555555 by about 0.1056.
     */
    @Override
    public float getXPercent() {
        return 0.16111112f;
    }

    @Override
    public float getYPercent() {
        return 0.65694445f;
    }
}

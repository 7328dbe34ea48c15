/*
 * A Button reporting constant PercentBounds fractions; ContactsFragment makes it visible only in
 * the Down swipe state. The one-argument constructor forwards null attributes to the inflation
 * constructor.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereButtonMoveLeft extends Button implements PercentBounds {
    public SphereButtonMoveLeft(Context context) {
        this(context, null);
    }

    public SphereButtonMoveLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getHeightFactor() {
        return 0.3388888f;
    }

    /**
     * Same width as SphereButtonMoveRight, 0.7847222; the two differ only in height and position.
     */
    @Override
    public float getWidthFactor() {
        return 0.7847222f;
    }

    @Override
    public float getXPercent() {
        return 0.0555555f;
    }

    @Override
    public float getYPercent() {
        return 0.6583333f;
    }
}

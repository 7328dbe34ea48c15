/*
 * A Button whose only added behaviour is returning constant placement fractions through
 * PercentBounds. The one-argument constructor passes null attributes to the two-argument one, the
 * form layout inflation calls.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereButtonContacts extends Button implements PercentBounds {
    public SphereButtonContacts(Context context) {
        this(context, null);
    }

    public SphereButtonContacts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getHeightFactor() {
        return 0.313888f;
    }

    @Override
    public float getWidthFactor() {
        return 0.3125f;
    }

    /**
     * X and Y are the same, 0.045833.
     */
    @Override
    public float getXPercent() {
        return 0.045833f;
    }

    @Override
    public float getYPercent() {
        return 0.045833f;
    }
}

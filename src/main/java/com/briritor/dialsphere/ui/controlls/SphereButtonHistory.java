/*
 * A Button whose PercentBounds getters each return a fixed float, independent of size, theme or
 * state. The short constructor forwards null attributes to the inflation constructor.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereButtonHistory extends Button implements PercentBounds {
    public SphereButtonHistory(Context context) {
        this(context, null);
    }

    public SphereButtonHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height and width are both 0.3125, the width that SphereButtonContacts also uses.
     */
    @Override
    public float getHeightFactor() {
        return 0.3125f;
    }

    @Override
    public float getWidthFactor() {
        return 0.3125f;
    }

    @Override
    public float getXPercent() {
        return 0.6416666f;
    }

    @Override
    public float getYPercent() {
        return 0.04583333f;
    }
}

/*
 * Lays out the children that implement PercentBounds. onMeasure takes the shorter side of the
 * offered size and gives each such child an exact size of that side times its width and height
 * factors. onLayout then places each child's top-left corner at its x and y percentages of the
 * full width and height. onMeasure must run before onLayout, because measuredSize is set there.
 * Other children are neither measured nor laid out.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.dialsphere.listener.PercentBounds;

public class SphereShaper extends ViewGroup {

    private int measuredSize;

    public SphereShaper(Context context) {
        this(context, null);
    }

    public SphereShaper(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are repositioned only when this view's bounds change.
        if (changed) {
            // Position child elements
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children are positioned against the full width and height, but sized, as they are
                // measured, against the shorter side.
                int width = right - left;
                int height = bottom - top;

                if (child instanceof PercentBounds) {
                    PercentBounds percentBounds = (PercentBounds) child;
                    int x = (int) (width * percentBounds.getXPercent());
                    int y = (int) (height * percentBounds.getYPercent());
                    // For a 1080 x 1920 view, factor 0.5 and offsets 0.25, measuredSize is 1080,
                    // so the child is 540 square at x 270, y 480; because the offsets use the full
                    // height, it is off centre vertically unless the view is square.
                    int w = (int) (this.measuredSize * percentBounds.getWidthFactor());
                    int h = (int) (this.measuredSize * percentBounds.getHeightFactor());
                    child.layout(x, y, x + w, y + h);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredSize = width < height ? width : height;
        setMeasuredDimension(width, height);
        // Measure child views
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PercentBounds) {
                PercentBounds percentBounds = (PercentBounds) child;
                int w = (int) (this.measuredSize * percentBounds.getWidthFactor());
                int h = (int) (this.measuredSize * percentBounds.getHeightFactor());
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }
}

/*
 * Centres its first child as a square whose side is the shorter side of the offered space.
 * onMeasure stores that side and onLayout reads it, so layout relies on an earlier measure; any
 * further children are neither measured nor placed.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SquareShaper extends ViewGroup {

    private int size;

    public SquareShaper(Context context) {
        this(context, null);
    }

    public SquareShaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout runs only when bounds change and a child exists.
        if (changed && getChildCount() > 0) {
            // Position child elements
            View child = getChildAt(0);
            int width = right - left;
            int height = bottom - top;
            // For 1080 x 1920, size is 1080, so the child spans x 0 to 1080 and y 420 to 1500.
            int x = (width - size) / 2;
            int y = (height - size) / 2;
            child.layout(x, y, x + size, y + size);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.size = width < height ? width : height;
        setMeasuredDimension(width, height);
        // Measure child views
        int childMeasureSpec = MeasureSpec.makeMeasureSpec(this.size, MeasureSpec.EXACTLY);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.measure(childMeasureSpec, childMeasureSpec);
        }
    }
}

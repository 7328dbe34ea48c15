/*
 * Compound view that inflates its style_presenter layout, reads the ThemeType it stands for from
 * the themeType attribute, and shows a selection indicator image. After inflation it finds the
 * indicator and installs a StyleClickListener, which marks it selected and reports its theme to
 * the StyleListener given through setListener; setSelected also redraws the indicator.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.model.ThemeType;

public class StylePresenter extends RelativeLayout {

    boolean selected;
    StyleListener listener;
    final ThemeType style;
    private ImageView indicator;

    public StylePresenter(Context context) {
        this(context, null);
    }

    public StylePresenter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylePresenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.style_presenter, this);
        // themeType chooses the theme by its ordinal; an out-of-range value throws when it is
        // indexed.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StylePresenter, defStyle, 0);
        // A missing themeType defaults to 0, the first ThemeType constant.
        int value = a.getInteger(R.styleable.StylePresenter_themeType, 0);
        this.style = ThemeType.values()[value];

        // The TypedArray is handed back to the framework once the value is read.
        a.recycle();
    }

    private void updateIndicator() {
        // The indicator is null until onFinishInflate finds it, so earlier setSelected calls only
        // store the flag.
        if (this.indicator != null) {
            this.indicator.setImageResource(this.selected
                    ? R.drawable.ic_style_select_indicator_hot
                    : R.drawable.ic_style_select_indicator);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.indicator = (ImageView) findViewById(R.id.style_presenter_selection_indicator);
        updateIndicator();

        setOnClickListener(new StyleClickListener(this));
    }

    public void setListener(StyleListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateIndicator();
    }
}

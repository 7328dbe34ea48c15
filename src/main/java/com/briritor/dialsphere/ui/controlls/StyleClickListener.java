/*
 * Marks its presenter selected by setting the field directly, leaving the indicator image
 * unchanged, then passes the presenter's theme to its listener when one is set.
 */
package com.briritor.dialsphere.ui.controlls;

import android.view.View;

class StyleClickListener implements View.OnClickListener {

    final StylePresenter presenter;

    StyleClickListener(StylePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.selected = true;

        if (this.presenter.listener != null) {
            this.presenter.listener.onStyleSelected(this.presenter.style);
        }
    }
}

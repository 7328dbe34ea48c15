/*
 * Callback that receives the theme of a clicked StylePresenter.
 */
package com.briritor.dialsphere.ui.controlls;

import com.briritor.dialsphere.model.ThemeType;

public interface StyleListener {

     void onStyleSelected(ThemeType style);
}

/*
 * Callback that receives a selected ThemeType through onSelect.
 */
package com.briritor.dialsphere.listener;

import com.briritor.dialsphere.model.ThemeType;

public interface SelectListener {
	void onSelect(ThemeType type);
}

/*
 * Caches a row's text and icon views for getView to reuse.
 */
package com.briritor.dialsphere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView text;
	ImageView icon;
}

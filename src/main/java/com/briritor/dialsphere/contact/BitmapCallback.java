/*
 * Receives a loaded contact photo, which may be null when no photo was found.
 */
package com.briritor.dialsphere.contact;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(int contactId, Bitmap bitmap);
}

/*
 * Caches contact photos by contact id and counts each entry by its byte size, so the cache limit
 * is a byte budget.
 */
package com.briritor.dialsphere.contact;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

public class BitmapLruCache extends LruCache<Integer, Bitmap> {

	//getByteCount is available from API level 12 on
	private boolean legacyMeasure;
	
	public BitmapLruCache(int maxSize) {
		super(maxSize);
		legacyMeasure = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1);
	}
	
    protected int measureBitmap(Integer contactId, Bitmap bitmap) {
    	// Before API 12, row bytes times height gives the size: a 100x100 ARGB_8888 bitmap counts
    	// 400 * 100 = 40000.
    	if(legacyMeasure) {
    		return bitmap.getRowBytes() * bitmap.getHeight();
    	} else {
    		return bitmap.getByteCount();
    	}
    }

	@Override
	protected int sizeOf(Integer key, Bitmap value) {
		return measureBitmap(key, value);
	}

}

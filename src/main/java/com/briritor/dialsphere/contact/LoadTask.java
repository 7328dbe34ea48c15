/*
 * Loads one photo through the ContactLoader singleton on a pool thread, caches it if found, then
 * reports it to the loader's listener.
 */
package com.briritor.dialsphere.contact;

import android.graphics.Bitmap;

class LoadTask implements Runnable {

	final ImageLoader loader;
	private final LoadRequest request;
	
	LoadTask(ImageLoader loader, LoadRequest request) {
		this.loader = loader;
		this.request = request;
	}
	
	@Override
	public void run() {
		//load bitmap
		Bitmap bitmap = ContactLoader.getInstance().loadPhoto(request.contactId, request.size);
		// A null result is not cached, so a later request queries again, but the listener still
		// receives the null.
		if(bitmap != null) {
			loader.cache.put(request.contactId, bitmap);
		}
		//now deliver
		if(loader.listener != null) {
			loader.listener.onBitmapLoaded(request.contactId, bitmap);
		}
	}

}

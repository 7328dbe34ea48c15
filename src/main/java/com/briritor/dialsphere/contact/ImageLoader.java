/*
 * Serves contact photos from a byte-budgeted cache, or fetches them on a five-thread pool through
 * LoadTask, which fills the cache and calls the one shared listener.
 */
package com.briritor.dialsphere.contact;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
     private final ExecutorService executor = Executors.newFixedThreadPool(5);
     final BitmapLruCache cache;
    
     BitmapCallback listener;
     
     public ImageLoader(Context context) {
    	 ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	 int memClass = manager.getMemoryClass();
    	 //use an eighth of the available memory
    	 int cacheSize = 1024 * 1024 * memClass / 8;
    	 cache = new BitmapLruCache(cacheSize);
	}
     
     public void loadBitmap(int id, int size) {
    	 // A hit calls the listener at once on the caller's thread; a miss calls it later on a
    	 // pool thread, and every miss submits a new task, even for an id already pending.
    	 Bitmap bitmap = cache.get(id);
    	 if(bitmap != null) {
    		 if(listener != null) {listener.onBitmapLoaded(id, bitmap);}
    	 } else {
    		 LoadRequest request = new LoadRequest(id, size);
    		 executor.submit(new LoadTask(this, request));
    	 }
     }
     
     public void setListener(BitmapCallback listener) {
    	 this.listener = listener;
     }
}

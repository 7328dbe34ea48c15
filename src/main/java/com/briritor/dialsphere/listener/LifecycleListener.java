/*
 * Callbacks for a swipe down, a swipe up and a swipe's end.
 */
package com.briritor.dialsphere.listener;

public interface LifecycleListener {
	void onSwipeDown();
	void onSwipeUp();
	void onSwipeEnd();
}

package com.briritor.dialsphere.listener;

public interface LifecycleListener {
	void onShow();
	void onHide();
	void onDismiss();
}

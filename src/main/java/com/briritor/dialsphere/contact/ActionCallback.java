/*
 * Notified after ContactActionHelper has started a call, SMS or e-mail.
 */
package com.briritor.dialsphere.contact;

public interface ActionCallback
{
	public void onActionDone();
}

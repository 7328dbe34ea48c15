package com.briritor.dialsphere.contact;

/**
 * Listener which receives ticks
 */
public interface TickListener
{
	/**
	 * Runs on the Handler's thread.
	 */
	public void onTick();
}

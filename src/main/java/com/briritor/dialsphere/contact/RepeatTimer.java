package com.briritor.dialsphere.contact;

import android.os.Handler;

public class RepeatTimer
{
/**
 * The default mode is FirstDelayed until setStartMode changes it.
 */
private final TickRunnable runnable = new TickRunnable(this, StartMode.FirstDelayed);
	
	TickListener tickListener;
	
	/**
	 * Created on the constructing thread, which must have a Looper; ticks run there.
	 */
	final Handler handler = new Handler();
	
	/** indicate that the timer is running */
	private boolean started;
	
	/**
	 * create a new timer instance
	 */
	public RepeatTimer()
	{
	}
	
	/**
	 * start timer 
	 * @param delayMS delay in milisecs
	 */
	public void start(int delayMS)
	{
		started = true;
		// A tick still queued from an earlier start is dropped, so only one chain runs.
		handler.removeCallbacks(runnable);
		// Runs synchronously: ticks at once in FirstImmediate mode, then schedules the next tick
		// after delayMS.
		runnable.runOnce(delayMS);
	}
	
	/** 
	 * stop timer as soon as possible
	 */
	public void stop()
	{
		started = false;
		runnable.stop();
		// Both the flag and the queued post are cleared, so a pending tick neither fires nor
		// reposts.
		handler.removeCallbacks(runnable);
	}
	
	/** check if we are still running */
	public boolean isRunning()
	{
		return started;
	}
	
	/**
	 * set delay in milisecs
	 * @param delayMS delay in ms
	 */
	public void setInterval(int delayMS)
	{
		runnable.setInterval(delayMS);
	}
	
	/** set the tick listener. Both normal repeating ticks as well as onces caused by
	 * a timer run will invoke onTick() of the listener.
	 * @param listener the listener that will receive the events
	 */
	public void setTickListener(TickListener listener)
	{
		tickListener = listener;
	}
	
	/** set the first start mode, default is StartMode.FirstDelayed.
	 * @param mode the mode to start with
	 */
	public void setStartMode(StartMode mode)
	{
		runnable.setMode(mode);
	}
}

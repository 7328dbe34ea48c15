/*
 * Runnable behind RepeatTimer that fires ticks and reposts itself on the timer's handler. A start
 * goes through runOnce, which uses a one-time delay; later runs from the handler tick and repost
 * with the interval. For example, start(500) with interval 1000 in FirstDelayed mode gives ticks
 * at 500, 1500 and 2500 ms.
 */
package com.briritor.dialsphere.contact;

class TickRunnable implements Runnable
{
	private StartMode mode;
	private boolean stopped;
	private boolean inManualRun;
	private int intervalMs;
	/**
	 * -1 means no one-time delay is pending.
	 */
	private int pendingDelay;
	final RepeatTimer owner;
	
	public TickRunnable(RepeatTimer ticker, StartMode mode)
	{
		this.owner = ticker;
		this.intervalMs = 1000;
		this.pendingDelay = -1;
		this.mode = mode;
	}
	
	/** stop further dispatching of ticks */
	public void stop()
	{
		stopped = true;
	}
	
	public void setInterval(int delayMS)
	{
		intervalMs = delayMS;
	}
	
	public void setMode(StartMode mode)
	{
		this.mode = mode;
	}
	
	public void runOnce(int delay)
	{
		try
		{
			stopped = false;
			inManualRun = true;
			this.pendingDelay = delay;
			// Runs synchronously on the caller's thread, so inManualRun is set only for this one
			// call.
			run();
		}
		finally
		{
			inManualRun = false;
		}
	}
	
	@Override
	public void run()
	{
		// A run still queued when stop was called does nothing and does not repost, which ends the
		// chain.
		if(stopped == false)
		{
			// The direct call from runOnce ticks only in FirstImmediate mode; runs from the
			// handler always tick.
			if(owner.tickListener != null
				&& (inManualRun == false
					|| mode == StartMode.FirstImmediate))
				owner.tickListener.onTick();
		
			// re-schedule for regular ticks
			if(pendingDelay > 0)
			{
				// A delay of 0 or less is not used; the interval applies instead.
				owner.handler.postDelayed(this, pendingDelay);
				pendingDelay = -1;
			}
			else
				owner.handler.postDelayed(this, intervalMs);
		}
	}
}

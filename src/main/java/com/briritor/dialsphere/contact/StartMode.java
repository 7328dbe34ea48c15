package com.briritor.dialsphere.contact;

/**
 * Picks whether start() calls onTick at once or only after the first delay.
 */
public enum StartMode
{
	/** the first tick should happen immediately */
	FirstImmediate,
	
	/** the first tick should happen after the interval period has passed */
	FirstDelayed
}

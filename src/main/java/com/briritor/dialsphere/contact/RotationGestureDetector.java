package com.briritor.dialsphere.contact;

import android.view.MotionEvent;

/**
 * 
 * Rotate with two-finger touch strategy
 */
public class RotationGestureDetector
{
	private final RotationListener listener;
	private MotionEvent previousEvent;
	

	/**
	 * constructor
	 * @param listener the listener to dispatch rotation to
	 */
	public RotationGestureDetector(RotationListener listener)
    {
        this.listener = listener;
    }

	/**
	 * get angle between poles
	 * @param event
	 * @return angle in radians
	 */
	private double angleOf(MotionEvent event)
    {
        // Needs two pointers; callers check getPointerCount first.
        double xDiff = (event.getX(0) - event.getX(1));
        double yDiff = (event.getY(0) - event.getY(1));

        // atan2 gives radians in (-pi, pi]; a line crossing that boundary yields a jump of nearly
        // 2pi, which the clamp caps.
        return Math.atan2(yDiff, xDiff);
    }
    
	/** check if a value needs to be adjusted to be inside the given range.
	 * if the value is smaller then the range, the minimal value of the range is returned.
	 * if the value is bigger than the range, the maximal value of the range is returned.
	 * if the value is inside the range it is returned unchanged.
	 * @param value the value to check
	 * @param min the lower end of the range
	 * @param max the upper end of the range
	 * @return the effective value (could be changed to match the range, or unchanged)
	 */
	public double clamp(double value, double min, double max)
	{
		value = (value < min) ? min : value;
		value = (value > max) ? max : value;
		return value;		
	}
		
	
    /**
     * Handles two-finger touch-events an calculates rotation angle.
     * @param event MotionEvent
     * @return true if the event gets consumed
     */
    public boolean onTouchEvent(MotionEvent event)
    {
    	boolean consumed = false;	 
	    // Events with any other pointer count are ignored but keep the stored event, so the next
	    // two-finger event is compared with an older one.
	    if (event.getPointerCount() == 2)
		{
	        if(previousEvent == null)
	        {
	            // The first two-finger event only records a baseline and is not consumed.
	            previousEvent = MotionEvent.obtain(event);
	        }
	        else
	        {
	        	// force "speed" to a maximum speed
	            double deltaAngle = angleOf(previousEvent) - angleOf(event);
	            // Limits a step to 0.1 rad (about 5.7 degrees) per event.
	            deltaAngle = clamp(deltaAngle, -0.1d, 0.1d);
	            
	            consumed = listener.onRotate(previousEvent, event, deltaAngle);
	            // Recycled and obtained again because the system reuses MotionEvent objects after
	            // dispatch.
	            previousEvent.recycle();
	            previousEvent = MotionEvent.obtain(event);
	        }
		}
	    
	    return consumed;
    }	
}

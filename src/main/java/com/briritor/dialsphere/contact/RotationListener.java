package com.briritor.dialsphere.contact;

import android.view.MotionEvent;

/**
 * Class implementing this interface will receive rotation events.
 */
public interface RotationListener
{
	/** perform some rotation for the pivot and current element, represented by the touch events and the angle
	 * @param pivot touch event on which we made a rotation
	 * @param current touch event with new position
	 * @param angle angle in radians describing the rotation
	 * @return true if the event was handled
	 */
	public boolean onRotate(MotionEvent pivot, MotionEvent current, double angle);

}

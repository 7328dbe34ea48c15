/*
 * Receives each SphereControl tick's millisecond timestamp, after the renderer update.
 */
package com.briritor.dialsphere.ui.controlls;

public interface ThreadClockListener {

    public void onTick(long time);
}

/*
 * Exposes a position as x and y percents plus width and height factors.
 */
package com.briritor.dialsphere.listener;

public interface PercentBounds {
	float getXPercent();
	float getYPercent();
	float getWidthFactor();
	float getHeightFactor();
}

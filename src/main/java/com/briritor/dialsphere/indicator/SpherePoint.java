/*
 * Carries one contact's fixed position and its mutable label, timestamp and id; the constructor
 * sets only the position.
 */
package com.briritor.dialsphere.indicator;

/**
 * A contact's place on the unit sphere. z is the depth, the sort key, so the front-most point
 * sorts first.
 */
public class SpherePoint {
	public final float x, y, z;
	public String label;
	public long timestamp;
	public int id;

	public SpherePoint(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}

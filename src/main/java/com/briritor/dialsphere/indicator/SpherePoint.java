package com.briritor.dialsphere.indicator;

/**
 * A contact's place on the unit sphere. count is the sort key, the depth z, so the front-most
 * point sorts first.
 */
public class SpherePoint {
	public final float x, y, z;
	public final float count;
	public String label;
	public long timestamp;
	public int id;

	public SpherePoint(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		// Both fields are final, so the sort key can never drift from the depth.
		this.count = z;
	}
}

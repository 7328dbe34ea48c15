package com.briritor.dialsphere.indicator;

import java.util.Comparator;

/**
 * Higher depth z, nearer the front, sorts first; equal depths compare as 0.
 */
public class SortKeyComparator implements Comparator<SpherePoint> {
	public int compareByDepth(SpherePoint lhs, SpherePoint rhs) {
		return Float.compare(rhs.z, lhs.z);
	}

	@Override
	public int compare(SpherePoint lhs, SpherePoint rhs){
		return compareByDepth(lhs, rhs);
	}
}

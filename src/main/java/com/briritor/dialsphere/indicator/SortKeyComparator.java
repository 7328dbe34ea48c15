package com.briritor.dialsphere.indicator;

import java.util.Comparator;

/**
 * Higher count sorts first; equal counts compare as 0.
 */
public class SortKeyComparator implements Comparator {
	public int compareByCount(SpherePoint lhs, SpherePoint rhs) {
		return Float.compare(rhs.count, lhs.count);
	}

	@Override
	public int compare(Object lhs, Object rhs){
		return compareByCount((SpherePoint)lhs, (SpherePoint)rhs);
	}
}

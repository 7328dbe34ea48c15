package com.briritor.dialsphere.indicator;

import java.util.Comparator;

/**
 * Higher count sorts first; never returns 0, even for equal counts.
 */
public class SortKeyComparator implements Comparator {
	public int compareByCount(SpherePoint lhs, SpherePoint rhs) {
		return lhs.count < rhs.count ? 1 : -1;
	}

	@Override
	public int compare(Object lhs, Object rhs){
		return compareByCount((SpherePoint)lhs, (SpherePoint)rhs);
	}
}

/*
 * Orders call records newest first by timestamp.
 */
package com.briritor.dialsphere.indicator;

import java.util.Comparator;

public class CallRecordTimeComparator implements Comparator<CallRecord> {
	public int compareByTime(CallRecord lhs, CallRecord rhs) {
		// A null on either side compares equal to anything.
		if(lhs == null || rhs == null || lhs.timestamp == rhs.timestamp) {
			return 0;
		}
		
		// For lhs 100 and rhs 200 this returns 1, placing the later record first.
		return lhs.timestamp < rhs.timestamp ? 1 : -1;
	}

	@Override
	public int compare(CallRecord lhs, CallRecord rhs){
		return compareByTime(lhs, rhs);
	}
}

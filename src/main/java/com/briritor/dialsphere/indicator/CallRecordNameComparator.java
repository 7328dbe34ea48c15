package com.briritor.dialsphere.indicator;

import com.briritor.dialsphere.contact.StringUtils;

import java.util.Comparator;

/**
 * Null records or empty names compare as equal, which can break transitivity when sorting.
 */
public class CallRecordNameComparator implements Comparator {
	public int compareByName(CallRecord lhs, CallRecord rhs) {
		if(lhs == null || StringUtils.isEmpty(lhs.name) 
				|| rhs == null || StringUtils.isEmpty(rhs.name)) {
			return 0;
		}
		
		return lhs.name.compareTo(rhs.name);
	}
	
	@Override
	public int compare(Object lhs, Object rhs){
		return compareByName((CallRecord)lhs, (CallRecord)rhs);
	}
}

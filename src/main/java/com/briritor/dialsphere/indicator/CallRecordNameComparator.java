/*
 * Orders call records alphabetically by name, with compare delegating to compareByName.
 */
package com.briritor.dialsphere.indicator;

import com.briritor.dialsphere.contact.StringUtils;

import java.util.Comparator;

/**
 * Null records or empty names sort first and compare equal among themselves.
 */
public class CallRecordNameComparator implements Comparator<CallRecord> {
	public int compareByName(CallRecord lhs, CallRecord rhs) {
		boolean lhsEmpty = lhs == null || StringUtils.isEmpty(lhs.name);
		boolean rhsEmpty = rhs == null || StringUtils.isEmpty(rhs.name);
		if(lhsEmpty || rhsEmpty) {
			// With lhs empty and rhs named, Boolean.compare(false, true) gives -1, so lhs sorts
			// first; both empty gives 0.
			return Boolean.compare(rhsEmpty, lhsEmpty);
		}
		
		// String.compareTo is case-sensitive, so "Zed" sorts before "adam".
		return lhs.name.compareTo(rhs.name);
	}
	
	@Override
	public int compare(CallRecord lhs, CallRecord rhs){
		return compareByName(lhs, rhs);
	}
}

/*
 * Immutable record of a call: id, name, starred flag and timestamp, set once.
 */
package com.briritor.dialsphere.indicator;

public class CallRecord {
	public final int id;
	public final String name;
	public final boolean starred;
	public final long timestamp;
	
	public CallRecord(int id, String name, boolean starred, long timestamp) {
		this.id = id;
		this.name = name;
		this.starred = starred;
		this.timestamp = timestamp;
	}
}

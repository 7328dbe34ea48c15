package com.briritor.dialsphere.indicator;

public class CallRecord {
	public final int id;
	public final String name;
	public final boolean active;
	public final long timestamp;
	
	public CallRecord(int id, String name, boolean active, long timestamp) {
		this.id = id;
		this.name = name;
		this.active = active;
		this.timestamp = timestamp;
	}
}

/*
 * Pairs a contact id with the target size given to the photo scaler.
 */
package com.briritor.dialsphere.contact;

class LoadRequest {
	public int contactId, size;
	
	public LoadRequest(int contactId, int size) {
		this.contactId = contactId;
		this.size = size;
	}
}

package com.briritor.dialsphere.contact;

/**
 * Describes one photo to load: the contact id and target size.
 */
class LoadRequest {
	public int contactId, size;
	final ImageLoader owner;
	
	public LoadRequest(ImageLoader owner, int contactId, int size) {
		this.owner = owner;
		this.contactId = contactId;
		this.size = size;
	}
}

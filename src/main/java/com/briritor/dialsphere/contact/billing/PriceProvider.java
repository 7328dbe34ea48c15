package com.briritor.dialsphere.contact.billing;

/**
 * Gives the store's price of the pro version; empty while it is not known.
 */
public interface PriceProvider {
	/**
	 * The about dialog gets the store as its provider and shows this value.
	 */
	String getPrice();
}

package com.briritor.dialsphere.contact.billing;

/**
 * Stand-in for the app store's billing service, which this build cannot reach: it answers unpaid
 * with no price, and a purchase buys nothing. Only a test's own call may change either answer.
 */
public class AppStore implements PriceProvider {
	private boolean paid;
	private String price = "";

	public boolean isPaid() {
		return paid;
	}

	@Override
	public String getPrice() {
		return price;
	}

	/** asks the store to buy the pro version; no store answers here */
	public void purchase() {
	}

	/** for tests only */
	public void setAnswers(boolean paid, String price) {
		this.paid = paid;
		this.price = price;
	}
}

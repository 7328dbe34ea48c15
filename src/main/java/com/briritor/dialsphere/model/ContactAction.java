package com.briritor.dialsphere.model;

/**
 * The int values give a stable number for each action kind.
 */
public enum ContactAction {
	
	/**
	 * Call the contact
	 */
    Call(0),
    /**
     * Send a short message
     */
    SMS(1),
    /**
     * Send an e-mail
     */
    EMail(2);

    private final int value;

    private ContactAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

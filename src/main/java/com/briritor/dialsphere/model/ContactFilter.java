/*
 * Contact list choice; ContactSphere shows a date range for History and a letter range otherwise.
 */
package com.briritor.dialsphere.model;

public enum ContactFilter {
    All(0),
    Favorites(1),
    History(2);

    private final int value;

    private ContactFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

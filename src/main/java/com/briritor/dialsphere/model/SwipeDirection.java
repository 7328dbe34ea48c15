/*
 * Three swipe directions, each with a numeric value that has no getter.
 */
package com.briritor.dialsphere.model;

public enum SwipeDirection {
    None(0),
    Up(1),
    Down(2);

    private final int value;

    private SwipeDirection(int value) {
        this.value = value;
    }
}

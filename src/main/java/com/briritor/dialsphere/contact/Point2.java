package com.briritor.dialsphere.contact;

/**
 * a simple 2d point
 */
public class Point2 {
    /**
     * Mutable, public coordinates.
     */
    public float x, y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

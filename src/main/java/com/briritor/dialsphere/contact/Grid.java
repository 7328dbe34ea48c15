package com.briritor.dialsphere.contact;

/**
 * a two-dimensional grid of float values
 */
public class Grid {
    public float data[][];
    public int width, height;

    public Grid(int width, int height) {
        this.width = width;
        this.height = height;
        // Indexed as data[x][y], with the first index running over the width.
        data = new float[width][height];
    }
}

/*
 * Three license levels; AppState holds one of them, starting at Initializing.
 */
package com.briritor.dialsphere.model;

public enum LicenseState {
    Initializing,
    Free,
    Pro
}

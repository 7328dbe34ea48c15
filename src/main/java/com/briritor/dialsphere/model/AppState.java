/*
 * Holds one static LicenseState for the whole app, starting at Initializing.
 */
package com.briritor.dialsphere.model;

public class AppState {

    public static LicenseState state = LicenseState.Initializing;

}

/*
 * Holds no members; the final class cannot be subclassed or extended.
 */
package com.briritor.dialsphere;

public final class AppConstants {
}

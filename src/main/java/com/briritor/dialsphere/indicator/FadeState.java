/*
 * Stages a FadingBitmap passes through, from fade-in until it is discarded.
 */
package com.briritor.dialsphere.indicator;

enum FadeState {
	FadeIn, Idle, FadeOut, Obsolete
}

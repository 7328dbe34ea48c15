/*
 * States of a RangeIndicator's alpha animation, including None for hidden.
 */
package com.briritor.dialsphere.indicator;

enum IndicatorState {
	None,
	Idle, FadeIn, Hold, FadeOut
}

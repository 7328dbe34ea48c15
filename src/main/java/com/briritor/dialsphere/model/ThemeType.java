/*
 * Names twelve themes with values 0 to 11; ThemeManager.setTheme turns each name into a Theme
 * instance.
 */
package com.briritor.dialsphere.model;

public enum ThemeType {
    Default(0),
    Dark(1),
    Rosa(2),
    Yellow(3),
    SkyBlue(4),
    Olive(5),
    Brown(6),
    DarkGray(7),
    Orange(8),
    Darkblue(9),
    White(10),
    Violet(11);

    private final int value;

    private ThemeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Keeps one static Theme for the whole app and builds a new instance of the matching class on each
 * setTheme call. ContactSphere reads it through getInstance().getTheme() in its constructor, so a
 * change reaches only spheres built afterward.
 */
package com.briritor.dialsphere.theme;

import com.briritor.dialsphere.listener.Theme;
import com.briritor.dialsphere.model.ThemeType;

public class ThemeManager {

    private static ThemeManager instance;
    private Theme theme;

    /**
     * The first call creates the manager and sets DefaultTheme, so getTheme does not return null
     * from then on.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
            instance.setTheme(ThemeType.Default);
        }
        return instance;
    }

    /**
     * Each call makes a fresh theme object; a type that matches no branch, including null, leaves
     * the current theme in place.
     */
    public void setTheme(ThemeType type) {
        if (type == ThemeType.Default) {
            theme = new DefaultTheme();
        } else if (type == ThemeType.Dark) {
            theme = new DarkTheme();
        } else if (type == ThemeType.Rosa) {
            theme = new RosaTheme();
        } else if (type == ThemeType.Yellow) {
        	theme = new YellowTheme();
        } else if (type == ThemeType.SkyBlue) {
        	theme = new SkyBlueTheme();
        } else if (type == ThemeType.Olive) {
        	theme = new OliveTheme();
        } else if (type == ThemeType.Brown) {
        	theme = new BrownTheme();
        } else if (type == ThemeType.DarkGray) {
        	theme = new DarkGrayTheme();
        } else if (type == ThemeType.Orange) {
        	theme = new OrangeTheme();
        } else if (type == ThemeType.Darkblue) {
        	theme = new DarkBlueTheme();
        } else if (type == ThemeType.White) {
        	theme = new WhiteTheme();
        } else if (type == ThemeType.Violet) {
        	theme = new BrightTheme();
        }
    }

    public Theme getTheme() {
        return theme;
    }
}

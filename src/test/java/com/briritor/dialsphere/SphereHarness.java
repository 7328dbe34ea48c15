package com.briritor.dialsphere;

import android.preference.PreferenceManager;

import com.briritor.dialsphere.host.ContactsStandIn;
import com.briritor.dialsphere.host.SphereScreen;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Starts MainActivity as the start command does, over the shipped contacts or a test's own data
 * file, and stops it after each test so that no render thread outlives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SphereHarness {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected SphereScreen screen;

    /** stores a preference before the start */
    protected static void setPref(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    protected void start() {
        start(System.getProperty("contacts"));
    }

    /** starts over the given data file and waits for the first hot contact */
    protected void start(String dataFile) {
        ContactsStandIn.register(new File(dataFile));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        screen = new SphereScreen(activity);
        SphereScreen.runUntil(() -> screen.hotContact() != null);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }
}

/*
 * Gives each test a freshly built MainActivity over a chosen contacts file, a SphereScreen probe
 * on it, and helpers that click, touch, search and advance the main looper. Preferences go in
 * through setPref before start, so the activity reads them when it is created. start() must run
 * before the view helpers, since they read activity and screen. The @After stop copes with a test
 * that stopped early or never started.
 */
package com.briritor.dialsphere;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.briritor.dialsphere.host.ContactsStandIn;
import com.briritor.dialsphere.host.SphereScreen;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the start command does, over the shipped contacts or a test's own data
 * file, and stops it after each test so that no render thread outlives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SphereHarness {
    /**
     * Null until start() or a test builds one; stop() clears it again.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected SphereScreen screen;

    /** stores a preference before the start */
    protected static void setPref(String key, Object value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Boolean, Integer and Long keep their types; anything else is cast to String, so any
        // other type fails with a ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, so the value is there when the activity reads it.
        editor.commit();
    }

    protected void start() {
        // The default data file comes from the test run's contacts system property.
        start(System.getProperty("contacts"));
    }

    /** starts over the given data file and waits for the first hot contact */
    protected void start(String dataFile) {
        // Registered before the build, so the activity's first load reads this file.
        ContactsStandIn.register(new File(dataFile));
        // setup runs create, start and resume, leaving the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        screen = new SphereScreen(activity);
        SphereScreen.runUntil(() -> screen.hotContact() != null);
    }

    /** runs the main looper's tasks due within the given time */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** sends one touch event at (x, y) in the view's own coordinates */
    protected static void touch(View view, int action, float x, float y) {
        // Down time and meta state are 0, and the event time is the current uptime.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** opens the search bar and types the text */
    protected void search(String text) {
        click(R.id.menu_button_search);
        ((EditText) activity.findViewById(R.id.search_textbox)).setText(text);
    }

    /** makes the named contact the only one on the sphere, and so the hot one */
    protected void focus(String name) {
        search(name);
        // The search text can match other names as well, so the wait needs a single label that is
        // also the hot contact.
        SphereScreen.runUntil(() -> screen.labels().size() == 1 && name.equals(screen.hotContact()));
    }

    /** closes a dialog left open, as the picker's owner remembers it across starts, then the activity */
    @After
    public void stop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The null check lets a test call stop() itself; clearing controller makes the later
        // @After call do nothing.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }
}

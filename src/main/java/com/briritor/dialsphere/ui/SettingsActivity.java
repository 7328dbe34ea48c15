package com.briritor.dialsphere.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.briritor.dialsphere.R;

/**
 * The preferences that the sphere and the loader read; they take effect when the sphere comes
 * back.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML holds eight pref_key_ entries; a key renamed there no longer reaches its reader.
        addPreferencesFromResource(R.xml.preferences);
    }
}

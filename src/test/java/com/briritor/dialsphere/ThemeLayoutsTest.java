/*
 * Checks each ThemeType in turn: storing it as the theme preference and starting the activity must
 * inflate the matching sphere layout with its listeners and custom views bound and the search
 * items hidden. The activity is stopped before the next type.
 */
package com.briritor.dialsphere;

import android.view.View;

import com.briritor.dialsphere.model.ThemeType;
import com.briritor.dialsphere.theme.ThemeManager;
import com.briritor.dialsphere.ui.controlls.CommunicationBar;
import com.briritor.dialsphere.ui.controlls.SphereButtonMoveCenter;
import com.briritor.dialsphere.ui.controlls.SphereControl;
import com.briritor.dialsphere.ui.controlls.SphereShaper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ThemeLayoutsTest extends SphereHarness {
    private static final int[] CLICKABLE = {R.id.contact_filter_all, R.id.contact_filter_favorites,
            R.id.contact_filter_history, R.id.button_overflow, R.id.button_setting, R.id.button_move_left,
            R.id.button_move_center, R.id.button_move_right, R.id.menu_button_style, R.id.menu_button_edit,
            R.id.menu_button_edit_search, R.id.menu_button_add, R.id.menu_button_search,
            R.id.menu_button_search_action, R.id.invoke_call, R.id.send_sms, R.id.send_mail};

    @Test
    public void everyThemeInflatesAndBindsTheSphereScreen() {
        for (ThemeType type : ThemeType.values()) {
            // MainActivity reads this preference in onCreate, so it must be written before start.
            setPref("pref_key_theme", type.getValue());
            start();
            // Expected layout names come from the type: Darkblue maps to
            // fragment_sphere_citylights, and every other type to its lower-cased name, so Default
            // expects fragment_sphere_default.
            assertEquals(activity.getResources().getResourceEntryName(ThemeManager.getInstance().getTheme().getLayoutRes()),
                    "fragment_sphere_" + (type == ThemeType.Darkblue ? "citylights" : type.name().toLowerCase()));
            for (int id : CLICKABLE) {
                // The message names the theme and view id, so a failure shows which pairing lacks
                // a listener.
                assertTrue(type + ": " + id, activity.findViewById(id).hasOnClickListeners());
            }
            assertNotNull(((SphereShaper) activity.findViewById(R.id.sphere_bg_container)).getBackground());
            assertTrue(activity.findViewById(R.id.sphere_control) instanceof SphereControl);
            assertTrue(activity.findViewById(R.id.communication_bar) instanceof CommunicationBar);
            assertTrue(activity.findViewById(R.id.button_move_center) instanceof SphereButtonMoveCenter);
            assertEquals(View.GONE, activity.findViewById(R.id.menu_bar_items_container_search).getVisibility());
            assertNotNull(activity.findViewById(R.id.search_textbox));
            stop();
        }
    }
}

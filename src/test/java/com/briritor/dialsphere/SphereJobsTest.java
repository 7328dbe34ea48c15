/*
 * Checks the sphere screen's own jobs from a fresh start: filters, paging with the centre button,
 * search, dragging, spinning, the two-finger roll, photos and the range bar. Each test seeds
 * preferences, starts through the harness, acts through clicks or raw touch events, and reads back
 * the shown labels, the hot contact or the renderer's fields by reflection. Labels are compared as
 * sets, so their order on the sphere never matters. Waits go through SphereScreen so that loading
 * and rendering can catch up between steps.
 */
package com.briritor.dialsphere;

import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briritor.dialsphere.host.SphereScreen;
import com.briritor.dialsphere.indicator.SpherePoint;
import com.briritor.dialsphere.theme.ThemeManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The sphere screen's jobs, each from the start. */
public class SphereJobsTest extends SphereHarness {
    /**
     * Comparing as sets ignores both order and duplicates.
     */
    private static Set<String> names(String... names) {
        return new HashSet<String>(Arrays.asList(names));
    }

    private Set<String> shown() {
        return new HashSet<String>(screen.labels());
    }

    @Test
    public void startShowsTheFirstPageByNameWithTheFrontContactHot() {
        // A limit of 5 shows the first five by name, Anna Berg through Elena Popescu.
        setPref("pref_key_contact_limit", "5");
        start();
        assertEquals(names("Anna Berg", "Ben Okafor", "Carla Reyes", "David Kim", "Elena Popescu"), shown());
        // The first label is the front one, and it is the hot contact.
        assertEquals(screen.labels().get(0), screen.hotContact());
        SphereScreen.runUntil(() -> "All".equals(screen.filter()));
    }

    @Test
    public void filtersShowFavouritesByNameAndHistoryByLastContact() {
        setPref("pref_key_history_limit", "8");
        start();
        click(R.id.contact_filter_favorites);
        assertEquals(names("Anna Berg", "Carla Reyes", "Greta Lind", "Lena Novak"), shown());
        SphereScreen.runUntil(() -> "Favourites".equals(screen.filter()));

        // A history limit of 8 shows eight contacts from the history.
        click(R.id.contact_filter_history);
        assertEquals(names("Anna Berg", "Hiro Tanaka", "David Kim", "Lena Novak", "Ben Okafor", "Carla Reyes",
                "Farid Haddad", "Jonas Weber"), shown());
        SphereScreen.runUntil(() -> "History".equals(screen.filter()));
    }

    @Test
    public void favouritesWithoutStarredContactsWarn() {
        // A file with no starred contacts leaves the favourites empty and warns.
        start("src/test/resources/unstarred.json");
        click(R.id.contact_filter_favorites);
        assertTrue(screen.labels().isEmpty());
        assertEquals(activity.getString(R.string.toast_no_favorites),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());
    }

    @Test
    public void draggingTheCentreButtonPagesWhileHeld() {
        setPref("pref_key_contact_limit", "4");
        start();
        // Paging needs the button unlocked and enabled, which happens only after loading.
        SphereScreen.runUntil(() -> !screen.centreLocked() && activity.findViewById(R.id.button_move_center).isEnabled());
        View centre = activity.findViewById(R.id.button_move_center);
        touch(centre, MotionEvent.ACTION_DOWN, 100, 20);
        // A move 30 px right of the down point turns one page forward; a limit of 4 makes the
        // second page Elena Popescu through Hiro Tanaka.
        touch(centre, MotionEvent.ACTION_MOVE, 130, 20);
        assertEquals(names("Elena Popescu", "Farid Haddad", "Greta Lind", "Hiro Tanaka"), shown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_move_right).getVisibility());

        // Holding the drag for 600 ms turns one more page, to Ines Duarte through Lena Novak.
        idleFor(600);
        assertEquals(names("Ines Duarte", "Jonas Weber", "Kofi Mensah", "Lena Novak"), shown());

        touch(centre, MotionEvent.ACTION_UP, 130, 20);
        touch(centre, MotionEvent.ACTION_DOWN, 100, 20);
        // A 30 px move to the left turns back one page.
        touch(centre, MotionEvent.ACTION_MOVE, 70, 20);
        assertEquals(names("Elena Popescu", "Farid Haddad", "Greta Lind", "Hiro Tanaka"), shown());
        touch(centre, MotionEvent.ACTION_UP, 70, 20);
        // After the release the centre button is visible again.
        assertEquals(View.VISIBLE, centre.getVisibility());

        touch(centre, MotionEvent.ACTION_DOWN, 100, 20);
        touch(centre, MotionEvent.ACTION_MOVE, 130, 20);
        // A cancel must leave the button visible, just as an up does; after 600 ms the page is
        // Ines Duarte through Lena Novak.
        touch(centre, MotionEvent.ACTION_CANCEL, 130, 20);
        idleFor(600);
        assertEquals(names("Ines Duarte", "Jonas Weber", "Kofi Mensah", "Lena Novak"), shown());
        assertEquals(View.VISIBLE, centre.getVisibility());
    }

    @Test
    public void theCentreButtonIsLockedOnASinglePage() {
        start();
        SphereScreen.runUntil(() -> !screen.centreLocked());
        // The four favourites fit on one page, so the centre button locks and is disabled.
        click(R.id.contact_filter_favorites);
        SphereScreen.runUntil(() -> screen.centreLocked());
        assertFalse(activity.findViewById(R.id.button_move_center).isEnabled());
    }

    @Test
    public void searchNarrowsTheNamesAndClosingRestoresFilterAndColour() {
        start();
        click(R.id.contact_filter_favorites);
        // Searching from Favourites switches the filter to All.
        search("an");
        SphereScreen.runUntil(() -> "All".equals(screen.filter()));
        // The text an matches Anna Berg and Hiro Tanaka, so matching ignores case, since Anna
        // holds it only as An.
        SphereScreen.runUntil(() -> shown().equals(names("Anna Berg", "Hiro Tanaka")));

        EditText box = (EditText) activity.findViewById(R.id.search_textbox);
        box.setText("zzz");
        int alert = activity.getResources().getColor(R.color.alert);
        // No match turns the text to the alert colour and empties the sphere.
        SphereScreen.runUntil(() -> box.getCurrentTextColor() == alert);
        assertTrue(screen.labels().isEmpty());

        // Closing the search restores the theme's text colour, hides the search bar and brings
        // back the favourites filter.
        click(R.id.menu_button_search_action);
        SphereScreen.runUntil(() -> box.getCurrentTextColor() == ThemeManager.getInstance().getTheme().getTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_bar_items_container_search).getVisibility());
        assertEquals(names("Anna Berg", "Carla Reyes", "Greta Lind", "Lena Novak"), shown());
    }

    @Test
    public void draggingTheSphereMakesANewFrontContactHotWithItsMailIcon() {
        start();
        Set<String> withMail = names("Anna Berg", "Carla Reyes", "David Kim", "Hiro Tanaka");
        String first = screen.hotContact();
        View sphere = screen.sphere();
        // c is half the view width and serves as the circle's centre on both axes, so the drag
        // starts a quarter width in.
        float c = sphere.getWidth() / 2f;
        touch(sphere, MotionEvent.ACTION_DOWN, c / 2, c);
        // Moves right in steps of c/30 up to the centre, stopping early once a contact with mail
        // is hot.
        for (int step = 1; step <= 30 && !withMail.contains(screen.hotContact()); step++) {
            touch(sphere, MotionEvent.ACTION_MOVE, c / 2 + step * c / 30, c);
            SphereScreen.runFor(40);
        }
        touch(sphere, MotionEvent.ACTION_UP, c, c);
        assertNotEquals(first, screen.hotContact());
        // The mail icon must end up enabled exactly when the new hot contact has mail.
        SphereScreen.runUntil(() -> screen.mailEnabled() == withMail.contains(screen.hotContact()));
    }

    @Test
    public void spinModeTurnsOnUntilATouchOutsideTheCircle() {
        setPref("pref_key_rotation_mode", "1");
        start();
        String first = screen.hotContact();
        View sphere = screen.sphere();
        float c = sphere.getWidth() / 2f;
        // In this rotation mode a down inside the circle's right half starts a turn that goes on
        // without further moves.
        touch(sphere, MotionEvent.ACTION_DOWN, c * 1.5f, c);
        SphereScreen.runUntil(() -> !first.equals(screen.hotContact()));

        // A move to the top-left corner lies outside the circle and stops the spin; 100 ms lets
        // the last frame settle, and the following 300 ms must change nothing.
        touch(sphere, MotionEvent.ACTION_MOVE, 1, 1);
        SphereScreen.runFor(100);
        List<SpherePoint> stopped = screen.points();
        SphereScreen.runFor(300);
        assertEquals(stopped, screen.points());

        touch(sphere, MotionEvent.ACTION_DOWN, c * 1.5f, c);
        SphereScreen.runUntil(() -> !stopped.equals(screen.points()));
        // A cancel stops the spin too.
        touch(sphere, MotionEvent.ACTION_CANCEL, c * 1.5f, c);
        SphereScreen.runFor(100);
        List<SpherePoint> cancelled = screen.points();
        SphereScreen.runFor(300);
        assertEquals(cancelled, screen.points());
    }

    @Test
    public void theSphereTurnsOnAfterAQuickPauseAndResume() {
        setPref("pref_key_rotation_mode", "1");
        start();
        // The spin must still start after a quick pause and resume.
        controller.pause().resume();
        String first = screen.hotContact();
        View sphere = screen.sphere();
        touch(sphere, MotionEvent.ACTION_DOWN, sphere.getWidth() * 0.75f, sphere.getWidth() / 2f);
        SphereScreen.runUntil(() -> !first.equals(screen.hotContact()));
    }

    @Test
    public void aContactWhoseFirstRawContactIsDeletedShowsFromItsLiveOne() {
        start("src/test/resources/linked.json");
        // Both contacts show, even though one of them has lost its first raw contact.
        assertEquals(names("Rosa Lopez", "Sven Berg"), shown());
    }

    @Test
    public void aTwoFingerTwistRollsTheSphere() {
        start();
        View sphere = screen.sphere();
        float c = sphere.getWidth() / 2f;
        // Index 0 is the front point.
        SpherePoint front = screen.points().get(0);
        touch(sphere, MotionEvent.ACTION_DOWN, c + 50, c);
        for (int step = 0; step < 4; step++) {
            // Each step turns the finger pair by 0.1 rad, from 0 up to 0.3.
            double angle = step * 0.1;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            // The two pointers stay 50 px on either side of the centre, at opposite ends of one
            // line.
            a.x = c + 50 * (float) Math.cos(angle);
            a.y = c + 50 * (float) Math.sin(angle);
            b.x = c - 50 * (float) Math.cos(angle);
            b.y = c - 50 * (float) Math.sin(angle);
            MotionEvent.PointerProperties p0 = new MotionEvent.PointerProperties();
            MotionEvent.PointerProperties p1 = new MotionEvent.PointerProperties();
            p1.id = 1;
            // Two pointers with ids 0 and 1, precision 1 on both axes, and every other field zero.
            MotionEvent twist = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 2,
                    new MotionEvent.PointerProperties[] {p0, p1}, new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
            sphere.dispatchTouchEvent(twist);
            SphereScreen.runFor(60);
        }
        SpherePoint rolled = screen.points().get(0);
        // A roll turns the sphere about the view axis, so the front contact keeps its label and
        // depth while its x and y move.
        assertEquals(front.label, rolled.label);
        assertEquals(front.z, rolled.z, 0.001f);
        assertTrue(Math.abs(front.x - rolled.x) + Math.abs(front.y - rolled.y) > 0.01f);
    }

    @Test
    public void theFrontContactsPhotoFadesIn() {
        // Only one contact, Anna Berg, so the only photo is hers.
        setPref("pref_key_contact_limit", "1");
        start();
        assertEquals("Anna Berg", screen.hotContact());
        Object sphere = ReflectionHelpers.getField(screen.sphere(), "renderer");
        SphereScreen.runUntil(() -> !ReflectionHelpers.<List<?>>getField(sphere, "imageBitmaps").isEmpty());
        Object photo = ReflectionHelpers.<List<?>>getField(sphere, "imageBitmaps").get(0);
        // The photo is added first, and its alpha rises in later frames.
        SphereScreen.runUntil(() -> ReflectionHelpers.<Float>getField(photo, "alpha") > 0);
    }

    @Test
    public void noPhotoWithoutContactImages() {
        setPref("pref_key_contact_limit", "1");
        // With contact images off, no photo is loaded even after 500 ms.
        setPref("pref_key_contact_images", false);
        start();
        SphereScreen.runFor(500);
        Object sphere = ReflectionHelpers.getField(screen.sphere(), "renderer");
        assertTrue(ReflectionHelpers.<List<?>>getField(sphere, "imageBitmaps").isEmpty());
    }

    @Test
    public void theRangeShowsInitialsOrTheHistoryDates() {
        setPref("pref_key_contact_limit", "4");
        setPref("pref_key_history_limit", "8");
        start();
        Object range = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.sphere(), "renderer"), "alphabetBar");
        // With a limit of 4 the range runs from the first initial to the last, A to D.
        assertEquals("A", ReflectionHelpers.getField(range, "leftText"));
        assertEquals("D", ReflectionHelpers.getField(range, "rightText"));

        click(R.id.contact_filter_history);
        // History switches the bar to a single line holding a numeric date range, built here with
        // the larger timestamp first.
        assertTrue(ReflectionHelpers.<Boolean>getField(range, "singleLine"));
        assertEquals(DateUtils.formatDateRange(activity, 1765530000000L, 1760000000000L,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_NUMERIC_DATE),
                ReflectionHelpers.getField(range, "centerText"));
    }
}

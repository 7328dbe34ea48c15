package com.briritor.dialsphere.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.indicator.SpherePoint;
import com.briritor.dialsphere.ui.controlls.CommunicationBar;
import com.briritor.dialsphere.ui.controlls.SphereControl;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reads what the sphere screen shows, for the start command and the tests: the sphere's labels,
 * the hot contact, the selected filter, the centre button and the mail icon, and the screen as a
 * picture. Waiting lets the main looper run while the render thread draws frames.
 */
public class SphereScreen {
    private final Activity activity;

    public SphereScreen(Activity activity) {
        this.activity = activity;
    }

    /** runs the main looper until done holds; fails after ten seconds */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in time");
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** runs the main looper while frames are drawn for the given time */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    public SphereControl sphere() {
        return (SphereControl) activity.findViewById(R.id.sphere_control);
    }

    /** the sphere's points, front first; empty while there is no surface */
    public List<SpherePoint> points() {
        List<SpherePoint> copy = new ArrayList<SpherePoint>();
        Object renderer = ReflectionHelpers.getField(sphere(), "renderer");
        if (renderer != null) {
            synchronized (ReflectionHelpers.<Object>getField(renderer, "contactsLock")) {
                List<SpherePoint> points = ReflectionHelpers.getField(renderer, "contacts");
                if (points != null) {
                    copy.addAll(points);
                }
            }
        }
        return copy;
    }

    /** the sphere's labels, front first */
    public List<String> labels() {
        List<String> labels = new ArrayList<String>();
        for (SpherePoint point : points()) {
            labels.add(point.label);
        }
        return labels;
    }

    public String hotContact() {
        return ((CommunicationBar) activity.findViewById(R.id.communication_bar)).getHotContactName();
    }

    /** the text of the selected filter button, or null */
    public String filter() {
        for (int id : new int[] {R.id.contact_filter_all, R.id.contact_filter_favorites, R.id.contact_filter_history}) {
            Button button = (Button) activity.findViewById(id);
            if (button.isSelected()) {
                return button.getText().toString();
            }
        }
        return null;
    }

    public boolean centreLocked() {
        return ReflectionHelpers.getField(activity.findViewById(R.id.button_move_center), "locked");
    }

    public boolean mailEnabled() {
        ImageButton mail = (ImageButton) activity.findViewById(R.id.send_mail);
        return mail.getDrawable().getConstantState()
                == activity.getResources().getDrawable(R.drawable.communication_mail, null).getConstantState();
    }

    public String describe() {
        return "sphere (front first): " + labels()
                + "\nhot contact: " + hotContact()
                + "\nfilter: " + filter()
                + "\ncentre button: " + (centreLocked() ? "locked" : "open")
                + "\nmail icon: " + (mailEnabled() ? "enabled" : "disabled");
    }

    /** the window with the sphere's surface on top, as the compositor shows them */
    public Bitmap screenshot() {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        Bitmap frame = ((SurfaceStandIn) Shadow.extract(sphere())).getFrame();
        if (frame != null) {
            int[] at = new int[2];
            sphere().getLocationInWindow(at);
            canvas.drawBitmap(frame, at[0], at[1], null);
        }
        return screen;
    }

    public void save(File png) throws Exception {
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

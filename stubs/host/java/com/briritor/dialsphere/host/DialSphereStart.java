package com.briritor.dialsphere.host;

import com.briritor.dialsphere.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: runs MainActivity in Robolectric with the contacts stand-in filled from the
 * data file named by -Dcontacts, lets it render, prints what the screen shows and saves it to
 * target/dialsphere.png. Its name keeps it out of the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialSphereStart {
    @Test
    public void start() throws Exception {
        ContactsStandIn.register(new File(System.getProperty("contacts")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SphereScreen screen = new SphereScreen(activity);
        SphereScreen.runUntil(() -> screen.hotContact() != null);
        SphereScreen.runFor(1000);
        System.out.println(screen.describe());
        File png = new File("target/dialsphere.png");
        screen.save(png);
        System.out.println("screen saved to " + png.getAbsolutePath());
    }
}

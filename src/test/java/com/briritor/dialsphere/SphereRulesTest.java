/*
 * Checks, without starting the activity, the rules the sphere rests on: how call records sort by
 * name, how points sort by depth, and how the shaper places its children. Each test builds its
 * objects directly and compares the result of a sort or a layout pass.
 */
package com.briritor.dialsphere;

import android.view.View;
import android.view.View.MeasureSpec;

import com.briritor.dialsphere.indicator.CallRecord;
import com.briritor.dialsphere.indicator.CallRecordNameComparator;
import com.briritor.dialsphere.indicator.SortKeyComparator;
import com.briritor.dialsphere.indicator.SpherePoint;
import com.briritor.dialsphere.ui.controlls.SphereButtonSettings;
import com.briritor.dialsphere.ui.controlls.SphereShaper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The sort and layout rules that the sphere screen rests on. */
public class SphereRulesTest extends SphereHarness {
    @Test
    public void namelessRecordsSortBeforeNamedOnes() {
        // Ids 1 to 3 carry the names Ben, empty and Anna.
        List<CallRecord> records = new ArrayList<CallRecord>(Arrays.asList(new CallRecord(1, "Ben", false, 0),
                new CallRecord(2, "", false, 0), new CallRecord(3, "Anna", false, 0)));
        Collections.sort(records, new CallRecordNameComparator());
        // The empty name sorts first, then the rest go by name, giving 2, 3, 1.
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(records.get(0).id, records.get(1).id, records.get(2).id));
    }

    @Test
    public void pointsOfEqualDepthCompareEqualAndTheFrontOneSortsFirst() {
        SortKeyComparator byDepth = new SortKeyComparator();
        SpherePoint back = new SpherePoint(0, 0, -1);
        SpherePoint front = new SpherePoint(0, 0, 1);
        // Only z is compared, so two points with z 1 and different x compare equal.
        assertEquals(0, byDepth.compare(front, new SpherePoint(1, 0, 1)));
        List<SpherePoint> points = new ArrayList<SpherePoint>(Arrays.asList(back, front));
        Collections.sort(points, byDepth);
        // Higher z sorts first, so the point at z 1 comes before the one at z -1.
        assertEquals(front, points.get(0));
    }

    @Test
    public void aTallShaperLaysItsChildrenOutAtTheSizeTheyWereMeasured() {
        SphereShaper shaper = new SphereShaper(RuntimeEnvironment.getApplication());
        View button = new SphereButtonSettings(RuntimeEnvironment.getApplication());
        shaper.addView(button);
        // Exactly 720 by 1280, taller than wide.
        shaper.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        shaper.layout(0, 0, 720, 1280);
        // Layout must give the child the same size that measuring gave it.
        assertEquals(button.getMeasuredWidth(), button.getWidth());
        assertEquals(button.getMeasuredHeight(), button.getHeight());
    }
}

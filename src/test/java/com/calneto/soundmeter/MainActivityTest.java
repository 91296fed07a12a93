/*
 * Tests MainActivity, the menu screen. start builds it and idles the looper before the ad views
 * are checked. Each meter button starts its activity and finishes the menu. The menu button opens
 * the drawer and back closes it; a further back shows an exit dialog, where No keeps the screen
 * and Yes finishes it.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idled after setup so work posted during creation has run before the tests look at the
        // views.
        TestApp.idle();
        return main;
    }

    @Test
    public void buttonsOpenTheMetersAndTheAdsFill() {
        MainActivity main = start();
        ViewGroup nativeAd = main.findViewById(R.id.add);
        // The native ad container holds exactly one inflated child, whose headline reads Test ad.
        assertEquals(1, nativeAd.getChildCount());
        assertEquals("Test ad", ((TextView) nativeAd.findViewById(R.id.appinstall_headline)).getText().toString());
        ViewGroup banner = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        main.Light_Detector(null);
        assertEquals(LightActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Starting a meter finishes the menu, so a fresh MainActivity is built before each further
        // button.
        assertTrue(main.isFinishing());
        main = start();
        main.Compass(null);
        assertEquals(CompassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main = start();
        main.Sound_Meter(null);
        assertEquals(SoundActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Robolectric draws no frames: the drawer's slide moves on as a frame would move it. */
    private static void slide(DrawerLayout drawer) {
        // The looper clock moves first, so when computeScroll applies the drawer's time-driven
        // scroller it has reached its end; idling afterwards runs anything the slide posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        TestApp.idle();
    }

    @Test
    public void menuOpensTheDrawerAndBackClosesItThenAsksToExit() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.Menu_Button(null);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The first back only closes the open drawer; no exit dialog is shown yet.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the drawer closed, back shows the exit dialog; No dismisses it and leaves the
        // activity running.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.findViewById(R.id.no_btn_exit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // Each back shows a new dialog, so the latest one is fetched again before Yes is clicked.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn_exit).performClick();
        assertTrue(main.isFinishing());
    }
}

/*
 * Tests Home's start button against the permission state. Without the three permissions it shows a
 * dialog: one button dismisses it, the other requests all three under code 1001. With the
 * permissions granted, the first run opens SoundActivity and stores the first-run flag as false;
 * later runs open MainActivity. setUp calls TestApp.reset and builds a new Home before each test.
 */
package com.calneto.soundmeter;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.calneto.soundmeter.ads.PrefsManager;
import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The exact permissions and order the request must carry; assertArrayEquals compares element
     * by element, so order matters.
     */
    private static final String[] PERMISSIONS = {RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private Home home;

    @Before
    public void setUp() {
        TestApp.reset();
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call reads the next start.
     */
    private String next() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutPermissionsStartAsksThroughTheDialog() {
        home.startClick(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dont_btn_p).performClick();
        // The don't button closes the dialog without requesting anything; the next click on start
        // opens a fresh dialog.
        assertFalse(dialog.isShowing());

        home.startClick(null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_btn_p_d).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void grantedStartOpensTheSoundMeterFirstAndTheMenuLater() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        home.startClick(null);
        assertEquals(SoundActivity.class.getName(), next());
        // The read defaults to true, so the assertion passes only if false was actually stored,
        // not if the flag is merely absent.
        assertFalse(PrefsManager.getInstance().getBoolean(home.getString(R.string.is_first_run), true));
        assertTrue(home.isFinishing());

        // The new Home reads the stored flag, now false, so the same click opens the menu.
        home = Robolectric.buildActivity(Home.class).setup().get();
        home.startClick(null);
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void answerToTheRequestOpensTheScreenOrToastsARefusal() {
        // A single denial among the three is enough to toast, and the activity stays open.
        home.onRequestPermissionsResult(1001, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals("Permission for storage / microphone not granted", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The flag is stored as false first, so the all-granted answer leads to MainActivity
        // rather than SoundActivity.
        PrefsManager.getInstance().setBoolean(home.getString(R.string.is_first_run), false);
        home.onRequestPermissionsResult(1001, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next());
    }
}

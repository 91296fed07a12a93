/*
 * Runs one check against both screens that host the rows. checkSettings stores a preference and
 * rebuilds the screen to see it loaded into the checkboxes. It then clicks each row and reads the
 * intent started, through clicked, or the intent wrapped in a chooser, through chosen.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;

import com.calneto.soundmeter.Utils.SettingsPrefs;
import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings rows, the same in Setting and in MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application id the share text and the store links must contain.
     */
    private static final String PACKAGE = "com.thetamobile.soundmeter.noisedetector";

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void settingsScreenLoadsSavesAndAnswersEachRow() {
        checkSettings(Setting.class);
    }

    @Test
    public void drawerLoadsSavesAndAnswersEachRow() {
        checkSettings(MainActivity.class);
    }

    private static void checkSettings(Class<? extends Activity> screen) {
        Activity settings = Robolectric.buildActivity(screen).setup().get();
        // Stored before a second build, so the checkbox state on the new screen must come from
        // preferences rather than from the first instance.
        SettingsPrefs.setTimeLapsed(settings, true);
        settings = Robolectric.buildActivity(screen).setup().get();
        CheckBox timeLapsed = settings.findViewById(R.id.time_checkbox);
        CheckBox screenOn = settings.findViewById(R.id.screenOnCheckBox);
        assertTrue(timeLapsed.isChecked());
        assertFalse(screenOn.isChecked());
        // Each click flips a box and saves it at once: time lapsed goes off and wake screen goes
        // on.
        timeLapsed.performClick();
        screenOn.performClick();
        assertFalse(SettingsPrefs.isTimeLapsed(settings));
        assertTrue(SettingsPrefs.isWakeScreen(settings));

        // Feedback opens a chooser around an ACTION_SENDTO mail intent; the address is the data's
        // scheme-specific part.
        Intent mail = chosen(settings, R.id.feedback_btn_layout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("https://example.com/privacy-policy", clicked(settings, R.id.privacy_btn_layout).getDataString());
        assertEquals("https://example.com/about", clicked(settings, R.id.about_us_btn_layout).getDataString());
        Intent share = chosen(settings, R.id.share_btn_layout);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PACKAGE));
        // With activity checking off, Robolectric records any started intent, so rate starts the
        // store-scheme link directly.
        assertEquals("market://details?id=" + PACKAGE, clicked(settings, R.id.rate_us_btn_layout).getDataString());
        // Without a store app, only a browser answers: the listing's web page opens.
        Intent listing = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(listing, new ResolveInfo());
        // checkActivities(true) makes starting an unresolvable intent throw. Only the web listing
        // has a resolve entry, so the store-scheme start fails and the row falls back to the
        // listing.
        shadowOf(settings.getApplication()).checkActivities(true);
        assertEquals(listing.getDataString(), clicked(settings, R.id.rate_us_btn_layout).getDataString());
        // Checking is switched off again so the remaining rows can start intents that have no
        // resolve entries.
        shadowOf(settings.getApplication()).checkActivities(false);
        assertEquals(Intent.ACTION_VIEW, clicked(settings, R.id.more_apps_btn_layout).getAction());

        settings.findViewById(R.id.premium_btn_layout).performClick();
        // Premium and language only show a toast naming the row.
        assertEquals("Premium Clicked", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.language_btn_layout).performClick();
        assertEquals("Language Clicked", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.back_btn).performClick();
        assertTrue(settings.isFinishing());
    }

    private static Intent clicked(Activity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** The intent inside the chooser that the row opens. */
    private static Intent chosen(Activity settings, int row) {
        Intent chooser = clicked(settings, row);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}

/*
 * Runs the application's onCreate under Robolectric, then starts Splash and checks its layout and
 * its black status bar. It also checks that Splash opens Home and finishes itself only after its
 * delay.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.calneto.soundmeter.Utils.Application;
import com.calneto.soundmeter.ads.AdManager;
import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void applicationStoresItsContextThenSplashHandsOverToHomeAfterTwoSeconds() throws Exception {
        TestApp.reset();
        // onCreate is called by hand after reset() has cleared AdManager's instance, so the
        // non-null checks show that onCreate stores the context and builds the manager.
        RuntimeEnvironment.getApplication().onCreate();
        assertNotNull(Application.getAppContext());
        assertNotNull(ReflectionHelpers.getStaticField(AdManager.class, "instance"));

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View logo = splash.findViewById(R.id.img);
        assertEquals((int) splash.getResources().getDimension(R.dimen._160sdp), logo.getLayoutParams().width);
        assertEquals(Color.BLACK, splash.getWindow().getStatusBarColor());
        // No activity is started while the delay is still running.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The sleep gives 300 ms over the two seconds before the main looper's queued work is run.
        Thread.sleep(2300);
        TestApp.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

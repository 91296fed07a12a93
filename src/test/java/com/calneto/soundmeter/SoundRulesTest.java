/*
 * Checks two rules behind the shown level: how NoiseLevelTracker smooths readings and keeps its
 * extremes, and which text AppUtils gives a decibel value.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calneto.soundmeter.Utils.AppUtils;
import com.calneto.soundmeter.Utils.NoiseLevelTracker;

import org.junit.Test;

/** The rules the sound meter shows its level by. */
public class SoundRulesTest {

    @Test
    public void trackerMovesAFifthOfTheWayAtLeastAHalfStepAndKeepsItsExtremes() {
        // After reset() (smoothed 40, min 100, max 0), update(50) moves a fifth of the 10, to 42.
        TestApp.reset();
        NoiseLevelTracker.update(50f);
        assertEquals(42f, NoiseLevelTracker.smoothedLevel, 0.0001f);
        NoiseLevelTracker.update(42f);
        assertEquals(41.9f, NoiseLevelTracker.smoothedLevel, 0.0001f);
        NoiseLevelTracker.update(41.95f);
        assertEquals(42.0f, NoiseLevelTracker.smoothedLevel, 0.0001f);
        // 42 drops a fifth of 22, which is 4.4, to 37.6; the extremes follow the smoothed value,
        // so neither 20 nor 50 becomes one.
        NoiseLevelTracker.update(20f);
        assertEquals(37.6f, NoiseLevelTracker.smoothedLevel, 0.0001f);
        assertEquals(37.6f, NoiseLevelTracker.minLevel, 0.0001f);
        assertEquals(42f, NoiseLevelTracker.maxLevel, 0.0001f);
    }

    @Test
    public void noiseDescriptionRoundsDownToTensAndHasNoneOutOfRange() {
        // -9 still gets a text while -10 and 130 give null, so the covered range is -9 to 129.
        assertEquals("Normal conversation at 3 ft.", AppUtils.getNoiseDescription(67));
        assertEquals("Normal conversation at 3 ft.", AppUtils.getNoiseDescription(60));
        assertEquals("Threshold of pain, Thunder", AppUtils.getNoiseDescription(129));
        assertEquals("Is any body there?", AppUtils.getNoiseDescription(-9));
        assertNull(AppUtils.getNoiseDescription(130));
        assertNull(AppUtils.getNoiseDescription(-10));
    }
}

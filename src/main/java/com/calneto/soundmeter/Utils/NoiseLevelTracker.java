/*
 * Smooths decibel readings in static fields shared by all callers. Each update moves currentLevel
 * a fifth of the way toward the reading, by at least 0.1, and records the lowest and highest
 * smoothed values.
 */
package com.calneto.soundmeter.Utils;

public class NoiseLevelTracker {

    public static float smoothedLevel = 40f;
    public static float minLevel = 100f;
    public static float maxLevel = 0f;

    private static float minStep = 0.5f;
    private static float step = 0;


    public static float currentLevel = smoothedLevel;

    public static void update(float level) {
        if (level > currentLevel) {
            // From 40 to a reading of 50 the step is 10 and the level becomes 42. For a reading of
            // 40.2 the step is raised to 0.5, giving 40.1. An equal reading falls into the else
            // branch and lowers the level by 0.1.
            step = (level - currentLevel) > minStep ? (level - currentLevel) : minStep;
        } else {
            step = (level - currentLevel) < -minStep ? (level - currentLevel) : -minStep;
        }


        smoothedLevel = currentLevel + step * 0.2f;   // Smaller factor = more weight to inertia
        currentLevel = smoothedLevel;


        if (currentLevel < minLevel) {
            minLevel = currentLevel;
        }

        if (currentLevel > maxLevel) {
            maxLevel = currentLevel;
        }

    }


}

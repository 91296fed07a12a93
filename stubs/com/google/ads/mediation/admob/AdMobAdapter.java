// Stand-in for the ad service, not rebuilt: see README.md, "Stand-ins".
package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad service's mediation adapter, not rebuilt: only the key under which a
 * request carries its network extras.
 */
public class AdMobAdapter {
}

// Stand-in for Google's ad SDK, written for this project: there is no ad server, so loads report no fill.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: it
 * loads and shows no ads, and only lets the app's code run.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: it
 * loads and shows no ads, and only lets the app's code run.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

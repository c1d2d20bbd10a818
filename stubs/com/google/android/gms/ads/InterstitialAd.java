package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for Google Mobile Ads' full-screen ad, since ad services are not rebuilt here: loadAd
 * makes it ready at once, and show() uses it up and reports it closed through the main thread's
 * queue, as a person closing the ad would.
 */
public class InterstitialAd {

    private final Handler handler;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        // No ad is fetched, so the unit is not needed.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}

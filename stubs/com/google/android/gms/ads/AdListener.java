package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener, since ad services are not rebuilt here: it does
 * nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}

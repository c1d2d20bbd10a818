package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request, since ad services are not rebuilt here: it carries
 * nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK's ad request; the stand-in SDK has no ad server, so every request ends in no fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

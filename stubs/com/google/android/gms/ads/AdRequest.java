package com.google.android.gms.ads;

/** Stand-in for the ad SDK's request: carries nothing, since no ad is fetched. */
public class AdRequest {
    /**
     * Unlike the SDK's builder, this one has no options to set.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the AdMob SDK's VideoOptions: carries nothing (see README, stubs/).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder() {
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

// Stand-in for the Audience Network SDK's NativeAdView: holds only the Type enum (see README, stubs/).
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }
}

// Stand-in for the Audience Network SDK's NativeAdBase: holds only the MediaCacheFlag enum (see README, stubs/).
package com.facebook.ads;

public class NativeAdBase {
    public enum MediaCacheFlag {
        ALL
    }
}

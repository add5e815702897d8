// Stand-in for the Audience Network SDK's AdSize: only the BANNER_320_50 constant (see README, stubs/).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();
}

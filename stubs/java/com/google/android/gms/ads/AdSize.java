// Stand-in for the AdMob SDK's AdSize: only the BANNER constant (see README, stubs/).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

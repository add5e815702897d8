// Stand-in for the AdMob SDK's NativeAd: holds only the Image type (see README, stubs/).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

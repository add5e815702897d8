// Stand-in for the Audience Network SDK's NativeAdScrollView: an empty view; it shows no ad (see README, stubs/).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}

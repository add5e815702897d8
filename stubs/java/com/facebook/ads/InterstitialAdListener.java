// Stand-in for the Audience Network SDK's InterstitialAdListener: the callback interface (see README, stubs/).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}

/*
 * Loads one full-screen ad, from AdMob or Facebook, and shows it as soon as it arrives. Either
 * path ends by calling the caller's DismissListener once the ad closes or fails to load. Callers
 * therefore put their next step in onDismiss, not after the load call. isInternetOn lets callers
 * check for a network before asking for an ad.
 */
package com.mirobex.whats.chatutils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AdRequestProvider;
import unnamed.PrefsHelper;

/**
 * Full-screen ads between screens. The ad is shown as soon as it loads; the DismissListener runs
 * when it is closed, and also when it fails to load, so the next screen always opens.
 */
public class FullAd {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static FullAd instance;

    public interface DismissListener {
        void onDismiss();
    }

    public static FullAd getInstance() {
        if (instance == null) {
            instance = new FullAd();
        }
        return instance;
    }

    /**
     * True when there is an active, connected network.
     */
    public static boolean isInternetOn(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and the null check handles
        // that case.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // AdMob interstitial, unit id from the "Ad_Inter_id" preference.
    public void loadintertialads(Activity activity, final DismissListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        // Reads the unit id stored by the splash screen; it is null if nothing was stored under
        // "Ad_Inter_id".
        interstitialAd.setAdUnitId(PrefsHelper.getString(activity, "Ad_Inter_id", null));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads, so the ad appears on top of whatever screen is
                // current.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                listener.onDismiss();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Treats a failed load like a closed ad, so the caller's flow continues without an
                // ad.
                listener.onDismiss();
            }
        });
        interstitialAd.loadAd(AdRequestProvider.getInstance().getAdRequest());
    }

    public void loadintertialads_fb(Activity activity, String id, final DismissListener listener) {
        // Unlike the AdMob path, the placement id comes from the caller rather than from
        // preferences.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onDismiss();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // onError covers load failures too, so the listener still runs when no ad is
                // shown.
                listener.onDismiss();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous; the listener above drives everything that follows.
        interstitialAd.loadAd();
    }
}

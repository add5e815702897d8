/*
 * Shows the home screen that follows the splash: onCreate reads the server base URL, ad unit ids
 * and the App_Mode switch from PrefsHelper, then wires four buttons. On the first launch it posts
 * the package name to an install counter on an AsyncTask background thread. When online, it also
 * fetches a server-promoted image and loads a native ad from AdMob or the Facebook network, chosen
 * by App_Mode. The start button shows an interstitial through FullAd and opens chatmainActivity
 * when that is dismissed, or at once when offline. The fields filled in onCreate are what the
 * click handlers and ad loaders read later.
 */
package com.mirobex.whats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirobex.whats.chatutils.FullAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsHelper;

public class AfterSplashAct extends AppCompatActivity {
    /**
     * Each is read once in onCreate and is null when its preference is absent. appMode is compared
     * only with "AD" and "FB". For any other value the native ad falls back to AdMob, but the
     * start button falls back to the Facebook interstitial.
     */
    public String  privacyPolicyUrl, moreAppsId, admobNativeId, appMode, fbNativeId, fbInterstitialId;
    /**
     * serverImage shows the image returned by nativeapi.php and opens that entry's store link when
     * tapped.
     */
    public ImageView serverImage, serverBannerImage;
    public LinearLayout rateLayout, moreLayout, startLayout, privacyLayout;
    /**
     * manager and nativeAdScrollView hold the Facebook native ads from refreshAd_fb.
     */
    public NativeAdsManager manager;
    public NativeAdScrollView nativeAdScrollView;
    /**
     * Holds the AdMob ad currently on screen, so the next load can destroy it before replacing it.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Back always goes to the exit screen, BackPressAct, and finishes this activity, so it is not
     * left on the stack behind it.
     */
    public final void BackData() {
        startActivity(new Intent(getApplicationContext(), BackPressAct.class));
        finish();
    }

    // Reports this package's install to the server.
    public final void appCounter() {
        // The POST is blocking, so this must not run on the main thread; AppCounterTask calls it
        // from doInBackground. The URL is the Server_Url base with a path appended, so the base
        // has to end in a slash for the path to join correctly.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(PrefsHelper.getString(this, "Server_Url", "https://appserver.example/") + "reward_data/appinstall_count.php");

        try {
            // The body is form-encoded with a single field, packagename, holding this app's
            // package id.
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // The response body is only logged and is not parsed. An IOException from connecting
            // or from reading ends the method with nothing logged.
            String response_data = EntityUtils.toString(httpclient.execute(httppost).getEntity());

            Log.i("Response : ", "" + response_data);


        } catch (IOException e) {

        }

    }

    /**
     * Exists only to move appCounter onto a background thread; the pre- and post-execute hooks
     * just call super.
     */
    public class AppCounterTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            appCounter();
            return null;

        }

        @Override
        public void onPostExecute(Void result) {

            super.onPostExecute(result);

        }
    }

    // Returns whether the install was already recorded, and records it on the first call.
    public final boolean applicationInstall() {

        // Example: on a fresh install the key is absent, so false is read, true is written and
        // false is returned; onCreate then starts the counter. Later launches read true and skip
        // it. apply() writes to disk asynchronously, but the in-memory value changes at once.
        boolean installStatus;
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        installStatus = sharedPreferences.getBoolean("install_pref_infius", false);
        if (!installStatus) {
            sharedPreferences.edit().putBoolean("install_pref_infius", true).apply();
        }
        return installStatus;
    }

    @Override
    public void onBackPressed() {
        BackData();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vids_appmainpage);

        privacyPolicyUrl = PrefsHelper.getString(this, "PrivacyPolicy", null);
        moreAppsId = PrefsHelper.getString(this, "More_Apps", null);
        admobNativeId = PrefsHelper.getString(this, "Ad_Native_id", null);
        appMode = PrefsHelper.getString(this, "App_Mode", null);
        fbInterstitialId = PrefsHelper.getString(this, "FB_Inter_id", null);
        fbNativeId = PrefsHelper.getString(this, "FB_Native_id", null);


        rateLayout = findViewById(R.id.li_rate);
        moreLayout = findViewById(R.id.li_more);
        startLayout = findViewById(R.id.li_start);
        privacyLayout = findViewById(R.id.li_privacy);
        serverImage = findViewById(R.id.imgserver);
        serverBannerImage = findViewById(R.id.imgserverbaner);

        // A false return means this is the first recorded launch, so the install is counted only
        // once per install.
        if (!applicationInstall()) {
            new AppCounterTask().execute();
        }
        // Both the promoted image and the native ad need the network; offline, the image and ad
        // placeholders stay as the layout defines them.
        if (FullAd.isInternetOn(getApplicationContext())) {
            onServerImgLoad();
        }
        if (FullAd.isInternetOn(this)) {
            // Any App_Mode other than "FB", including null, loads the AdMob native ad.
            if ("AD".equals(appMode)) {
                refreshAd_admob();
            } else if ("FB".equals(appMode)) {
                refreshAd_fb();
            } else {
                refreshAd_admob();
            }
        }
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String my_app = getPackageName();
                // Opens this package's store page through ACTION_VIEW, handled by whatever app
                // claims the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + my_app)));

            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The More_Apps preference is used as the developer id in the store URL.
                String my_apps = moreAppsId;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + my_apps)));
            }
        });
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three branches share one pattern: when online, chatmainActivity opens only
                // from the interstitial's onDismiss callback; offline, it opens directly. "AD"
                // uses loadintertialads without an id, while "FB" and every other value use
                // loadintertialads_fb with fbInterstitialId.
                if ("FB".equals(appMode)) {
                    if (FullAd.isInternetOn(AfterSplashAct.this)) {
                        FullAd.getInstance().loadintertialads_fb(AfterSplashAct.this, fbInterstitialId, new FullAd.DismissListener() {
                            @Override
                            public void onDismiss() {
                                Intent in = new Intent(AfterSplashAct.this, chatmainActivity.class);
                                startActivity(in);
                            }
                        });
                    } else {
                        Intent in = new Intent(AfterSplashAct.this, chatmainActivity.class);
                        startActivity(in);
                    }
                } else if ("AD".equals(appMode)) {
                    if (FullAd.isInternetOn(AfterSplashAct.this)) {
                        FullAd.getInstance().loadintertialads(AfterSplashAct.this, new FullAd.DismissListener() {
                            @Override
                            public void onDismiss() {
                                Intent in = new Intent(AfterSplashAct.this, chatmainActivity.class);
                                startActivity(in);
                            }
                        });
                    } else {
                        Intent in = new Intent(AfterSplashAct.this, chatmainActivity.class);
                        startActivity(in);
                    }
                } else {
                    if (FullAd.isInternetOn(AfterSplashAct.this)) {
                        FullAd.getInstance().loadintertialads_fb(AfterSplashAct.this, fbInterstitialId, new FullAd.DismissListener() {
                            @Override
                            public void onDismiss() {
                                Intent in = new Intent(AfterSplashAct.this, chatmainActivity.class);
                                startActivity(in);
                            }
                        });
                    } else {
                        Intent in = new Intent(AfterSplashAct.this, chatmainActivity.class);
                        startActivity(in);
                    }
                }

            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is built directly from the PrivacyPolicy preference value; without one
                // the tap does nothing.
                if (privacyPolicyUrl != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(privacyPolicyUrl));
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Fetches nativeapi.php asynchronously with app_package. The response is expected as an object
     * keyed "0", "1", and so on, each entry holding ad_image and ad_link. Every entry loads into
     * the same serverImage and replaces its click listener. Example: with entries "0" and "1", the
     * image and link of "1" end up active.
     */
    public void onServerImgLoad() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("app_package", getPackageName());
        client.get(PrefsHelper.getString(this, "Server_Url", "https://appserver.example/") + "nativeapi.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                          final JSONObject responseBody) {
                Log.e("Response", responseBody.toString());
                for (int i = 0; i < responseBody.length(); i++) {
                    try {

                        // Each key is looked up with String.valueOf(i), so an entry is read only
                        // if the keys run consecutively from "0".
                        final String bannerimg_url = responseBody.getJSONObject(String.valueOf(i)).getString("ad_image");
                        final String bannerimg_link = responseBody.getJSONObject(String.valueOf(i)).getString("ad_link");
                        // Glide is bound to the application context, so the load is not tied to
                        // this activity's lifecycle.
                        Glide.with(getApplicationContext()).load(bannerimg_url).into(serverImage);

                        serverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + bannerimg_link));
                                startActivity(intent);
                            }
                        });

                    } catch (JSONException e) {
                        // A malformed entry is printed and skipped, and the loop goes on to the
                        // next key.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, String responseBody, final Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Any failure reaching this overload shows a long "Failed" toast and leaves
                // serverImage unchanged.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

        });
    }

    /**
     * Binds each asset view of the ad_unified layout by id, fills it from the ad and hides it when
     * the ad lacks that asset. The headline is always set. Icon uses GONE, which collapses its
     * space, while the other optional assets use INVISIBLE, which keeps the layout from shifting.
     */
    public final void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the ad with the view only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // The video callback only calls super, so video content changes nothing else here.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Requests one AdMob native ad for admobNativeId. When it loads, the previous ad is destroyed,
     * and a freshly inflated ad_unified view is populated and swapped into fl_adplaceholder. The
     * removeAllViews call keeps exactly one ad view there.
     */
    public final void refreshAd_admob() {
        AdLoader.Builder builder = new AdLoader.Builder(this, admobNativeId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                LinearLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Default video options, passed on so that video ads are accepted with standard settings.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure shows the numeric error code in a short toast, and the placeholder keeps
                // whatever it held.
                Toast.makeText(AfterSplashAct.this, "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
            }
        });

        builder.build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Requests up to 5 Facebook native ads for fbNativeId. When they load, a NativeAdScrollView of
     * 300-high ad views is added to fl_adplaceholder. Unlike the AdMob path, existing children are
     * not removed first. Errors are ignored, which leaves the placeholder as it was.
     */
    public final void refreshAd_fb() {

        manager = new NativeAdsManager(this, fbNativeId, 5);

        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAdScrollView = new NativeAdScrollView(AfterSplashAct.this, manager, NativeAdView.Type.HEIGHT_300);
                LinearLayout adView = findViewById(R.id.fl_adplaceholder);
                adView.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });

        // Asks the SDK to cache all media of the ads as part of loading.
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

    }
}

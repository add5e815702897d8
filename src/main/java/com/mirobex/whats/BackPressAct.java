/*
 * Serves as the exit screen that AfterSplashAct opens on back. onCreate reads the ad settings.
 * When online and Ad_Status is "1", it fetches a list of other apps from the server and shows them
 * in a four-column grid whose taps open the store. When online, it also adds a banner from the
 * Facebook network or AdMob by App_Mode. Back opens a bottom sheet where exit_yes returns to
 * AfterSplashAct and exit_no calls finishAffinity.
 */
package com.mirobex.whats;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirobex.whats.chatutils.FullAd;
import com.mirobex.whats.chatutils.Iteam_Click_Service;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequestProvider;
import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.PrefsHelper;

public class BackPressAct extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * adStatus "1" enables the app grid. appMode "AD" picks the AdMob banner, and any other value,
     * null included, picks the Facebook banner.
     */
    public String adStatus, fbBannerId, admobBannerId, appMode;
    public LinearLayout bannerLayout;
    /**
     * Accumulates parsed entries and backs both the adapter and the click handler, so positions in
     * the grid index straight into it.
     */
    public ArrayList<AppItem> appList = new ArrayList<AppItem>();

    /**
     * Fetches api.php asynchronously with request_for=details and app_package. The response is an
     * object keyed "0" to "n-1", each entry holding app_name, app_package and app_icon. For each
     * entry, an AppItem is appended, then the layout manager, adapter and click listener are set
     * again. Example: with 3 entries the adapter is replaced 3 times, and the last one shows all
     * 3.
     */
    public void FullDetails() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("request_for", "details");
        params.put("app_package", getPackageName());
        client.get(PrefsHelper.getString(this, "Server_Url", "https://appserver.example/") + "api.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                          final JSONObject responseBody) {
                Log.e("Response", responseBody.toString());
                for (int i = 0; i < responseBody.length(); i++) {
                    try {
                        final AppItem appItem = new AppItem();
                        appItem.setAppName(responseBody.getJSONObject(String.valueOf(i)).getString("app_name"));
                        appItem.setAppPackage(responseBody.getJSONObject(String.valueOf(i)).getString("app_package"));
                        appItem.setAppIcon(responseBody.getJSONObject(String.valueOf(i)).getString("app_icon"));
                        appList.add(appItem);
                        // The growing list is also handed to AppItem's static holder after every
                        // addition.
                        AppItem.setAppList(appList);
                        recyclerView = findViewById(R.id.gridView1);
                        RecyclerView.LayoutManager lm = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(lm);

                        AppListAdapter adapter = new AppListAdapter(getApplicationContext(), appList);
                        recyclerView.setAdapter(adapter);

                        Iteam_Click_Service.addTo(recyclerView).setOnItemClickListener(new Iteam_Click_Service.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                                // The tap opens the store page for the package at that position in
                                // appList.
                                gotoAppStore(appList.get(position).getAppName(), appList.get(position).getAppPackage());
                            }
                        });

                    } catch (JSONException e) {
                        // A malformed entry is printed and skipped, and the remaining keys are
                        // still read.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, String responseBody, final Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On failure a long "Failed" toast appears and the grid stays empty.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

        });
    }

    public final void gotoAppStore(String appTitle, String appPackage) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    /**
     * Builds an AdMob BANNER for admobBannerId using the shared request from AdRequestProvider and
     * adds it to forbanner1. The listener hides the container on a load failure, logging the code,
     * and shows it once an ad loads.
     */
    public final void loadAd_admob() {
        bannerLayout = findViewById(R.id.forbanner1);
        AdRequest adRequest = AdRequestProvider.getInstance().getAdRequest();
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(BackPressAct.this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(admobBannerId);
        mAdView.loadAd(adRequest);
        bannerLayout.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                bannerLayout.setVisibility(View.GONE);
                Log.e("error", "" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Adds a 320x50 Facebook banner for fbBannerId to forbanner1. The listener is attached before
     * loadAd, so a load error shows its message in a long toast.
     */
    public final void loadAd_fb() {
        bannerLayout = findViewById(R.id.forbanner1);
        AdView adView = new AdView(this, fbBannerId, AdSize.BANNER_320_50);
        bannerLayout.addView(adView);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(BackPressAct.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The sheet is not cancelable, so it closes only through its two image buttons.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this,R.style.SheetDialog);
        View sheetView = this.getLayoutInflater().inflate(R.layout.vids_bottdialog, null);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

        ImageView yesButtonImg=sheetView.findViewById(R.id.exit_yes);
        ImageView noButtonImg=sheetView.findViewById(R.id.exit_no);

        yesButtonImg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // exit_yes closes the sheet and this activity and opens AfterSplashAct again.
                Intent i = new Intent(getApplicationContext(), AfterSplashAct.class);
                startActivity(i);
                bottomSheetDialog.dismiss();
                finish();
            }
        });
        noButtonImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this activity and those below it in the task that share its affinity.
                finishAffinity();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vids_activityback);
        adStatus = PrefsHelper.getString(this, "Ad_Status", null);
        PrefsHelper.getString(this, "Ad_Native_id", null);
        appMode = PrefsHelper.getString(this, "App_Mode", null);
        fbBannerId = PrefsHelper.getString(this, "FB_Banner_id", null);
        admobBannerId = PrefsHelper.getString(this, "Ad_Banner_id", null);

        // Without a connection, neither the app grid nor the banner is requested.
        if (FullAd.isInternetOn(getApplicationContext())) {
            if ("1".equals(adStatus)) {
                FullDetails();
            }
        }

        if (FullAd.isInternetOn(getApplication())) {
            if ("FB".equals(appMode)) {
                loadAd_fb();
            } else if ("AD".equals(appMode)) {
                loadAd_admob();
            } else {
                loadAd_fb();
            }
        }
    }

}

/*
 * Shows a full-screen splash. After one second it either fetches the app's ad and link settings
 * or, when FullAd reports no connection, moves straight on. The fetch is an asynchronous GET whose
 * base address comes from the Config_Url preference. Each numbered entry in the JSON reply is
 * copied into this activity's fields and then into preferences under fixed keys. Every path ends
 * in proceed, whether offline, success or failure, which calls nextActivity to open AfterSplashAct
 * and finish this screen.
 */
package com.mirobex.whats;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.mirobex.whats.chatutils.FullAd;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import unnamed.PrefsHelper;
import com.loopj.android.http.RequestParams;

/**
 * Splash screen. After a one-second delay it loads the app configuration when online, or goes
 * straight to AfterSplashAct when offline.
 */
public class chatstartScreen  extends AppCompatActivity {

    /**
     * These hold the values of the last entry read and serve only as the source for the preference
     * writes.
     */
    public String adMobAppId,adMobBannerId,adMobInterId,adMobNativeId,fbBannerId,fbBannerId1,fbInterId,fbInterId1,fbInterId2;
    public String fbNativeId,fbNativeId1,startAppId, moreApps,privacyPolicy,adStatus, appMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatspash_screen);

        // Hides the status bar for this window while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A Handler created on the main thread posts back to it, so the connectivity check and the
        // request start one second after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            if(FullAd.isInternetOn(chatstartScreen.this)){
                getappdetails();
            }else {
                proceed(chatstartScreen.this);
            }

            }
        }, 1000);

    }


    /**
     * A static wrapper that lets the anonymous callbacks reach nextActivity through an explicit
     * activity.
     */
    public static void proceed(chatstartScreen activity){

        activity.nextActivity();

    }



    // Fetches the ad and app configuration from the server and stores it in preferences.
    public void getappdetails(){


        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The query names the request kind and this app's package, so the server can answer for
        // this app alone.
        params.put("request_for", "details");
        params.put("app_package", getPackageName());


        // Config_Url falls back to a built-in base address when it is unset. The endpoint is that
        // base followed by api.php, with the query parameters appended.
        client.get(PrefsHelper.getString(this, "Config_Url", "https://styler-api.example/") + "api.php?", params, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Entries are keyed by string indexes: keys 0 and 1 are read in order. length
                // counts every key, so a reply with keys 0 and x has length 2, index 1 is looked
                // up and throws.
                for (int i = 0; i < response.length(); i++) {

                    try {


                        // All sixteen values are read before any preference is written. One
                        // missing key in an entry throws, and that entry then writes nothing.
                        adMobAppId=response.getJSONObject(String.valueOf(i)).getString("admob_app_id");
                        adMobBannerId=response.getJSONObject(String.valueOf(i)).getString("admob_banner");
                        adMobInterId=response.getJSONObject(String.valueOf(i)).getString("admob_inter");
                        adMobNativeId=response.getJSONObject(String.valueOf(i)).getString("admob_native");
                        fbBannerId=response.getJSONObject(String.valueOf(i)).getString("fb_banner");
                        fbBannerId1=response.getJSONObject(String.valueOf(i)).getString("fb_banner1");
                        fbInterId=response.getJSONObject(String.valueOf(i)).getString("fb_inter");
                        fbInterId1=response.getJSONObject(String.valueOf(i)).getString("fb_inter1");
                        fbInterId2=response.getJSONObject(String.valueOf(i)).getString("fb_inter2");
                        fbNativeId=response.getJSONObject(String.valueOf(i)).getString("fb_native");
                        fbNativeId1=response.getJSONObject(String.valueOf(i)).getString("fb_native1");
                        startAppId=response.getJSONObject(String.valueOf(i)).getString("startapp_id");
                        moreApps=response.getJSONObject(String.valueOf(i)).getString("more_apps");
                        privacyPolicy=response.getJSONObject(String.valueOf(i)).getString("privacy_policy");
                        adStatus=response.getJSONObject(String.valueOf(i)).getString("status");
                        appMode=response.getJSONObject(String.valueOf(i)).getString("mode");

                        Log.e("SAS1", adMobAppId);

                        // With several entries, each one overwrites the same keys, so the last
                        // entry that parses fully is what stays stored.
                        PrefsHelper.putString(chatstartScreen.this, "App_id", adMobAppId);
                        PrefsHelper.putString(chatstartScreen.this, "Ad_Banner_id", adMobBannerId);
                        PrefsHelper.putString(chatstartScreen.this, "Ad_Inter_id", adMobInterId);
                        PrefsHelper.putString(chatstartScreen.this, "Ad_Native_id", adMobNativeId);
                        PrefsHelper.putString(chatstartScreen.this, "FB_Banner_id", fbBannerId);
                        PrefsHelper.putString(chatstartScreen.this, "FB_Banner_id1", fbBannerId1);
                        PrefsHelper.putString(chatstartScreen.this, "FB_Inter_id", fbInterId);
                        PrefsHelper.putString(chatstartScreen.this, "FB_Inter_id1", fbInterId1);
                        PrefsHelper.putString(chatstartScreen.this, "FB_Inter_id2", fbInterId2);
                        PrefsHelper.putString(chatstartScreen.this, "FB_Native_id", fbNativeId);
                        PrefsHelper.putString(chatstartScreen.this, "FB_Native_id1", fbNativeId1);
                        PrefsHelper.putString(chatstartScreen.this, "StartAppId", startAppId);
                        PrefsHelper.putString(chatstartScreen.this, "More_Apps", moreApps);
                        PrefsHelper.putString(chatstartScreen.this, "PrivacyPolicy", privacyPolicy);
                        PrefsHelper.putString(chatstartScreen.this, "App_Mode", appMode);
                        PrefsHelper.putString(chatstartScreen.this, "Ad_Status", adStatus);


                    } catch (JSONException e) {
                        // A bad entry is skipped; the screen still moves on below.
                        e.printStackTrace();
                        Log.e("SAS", e.getMessage());

                    }

                }

                // Moves to the main screen once, after every entry is read, even when there were
                // none, so the user is not left on the splash screen.
                proceed(chatstartScreen.this);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // This failure callback also ends in proceed, so a failed request does not keep
                // the user on the splash.
                super.onFailure(statusCode, headers, res, t);

                proceed(chatstartScreen.this);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Called instead of the method above when no answer came at all: it moves on too.
                proceed(chatstartScreen.this);
            }

        });


    }



    /**
     * finish() removes the splash screen from the back stack, so pressing back from AfterSplashAct
     * does not return here.
     */
    public final void nextActivity(){

        Intent intent = new Intent(chatstartScreen.this, AfterSplashAct.class);
        startActivity(intent );
        finish();


    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Continues only for request code 1 when the first two results are both granted. Any other
        // result leaves the user on this screen.
        if(requestCode == 1 && grantResults.length>0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED){

            nextActivity();

        }

    }

}

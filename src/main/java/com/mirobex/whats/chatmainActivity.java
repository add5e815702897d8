/*
 * Hosts the main screen. A bottom navigation bar swaps five style-category fragments into one
 * container, a side drawer handles rating, sharing, feedback and links, and a bubble icon leads to
 * chatbubbleActivity. onCreate builds the views first, then reads App_Mode and ad ids from
 * PrefsHelper. When online, it loads a banner from either the Facebook ads SDK or Google Mobile
 * Ads. The same App_Mode picks which interstitial runs before the bubble screen opens.
 * changeActivity packs the extras chatextContentActivity reads to render a style.
 */
package com.mirobex.whats;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mirobex.whats.chatfragment.chatartPicsFragment;
import com.mirobex.whats.chatfragment.chatdecorationFragment;
import com.mirobex.whats.chatfragment.chatemoticonFragment;
import com.mirobex.whats.chatfragment.chatnumberFragment;
import com.mirobex.whats.chatfragment.chattextFragment;
import com.mirobex.whats.chatutils.FullAd;

import unnamed.AdRequestProvider;
import unnamed.PrefsHelper;

public class chatmainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Armed by the first back press while online, and cleared 5 seconds later by a delayed
     * Runnable.
     */
    public boolean backPressedOnce = false;
    public chatartPicsFragment artPicsFragment;
    public ImageView img_menu_home, img_bubble;
    public BottomNavigationView bottomNavigationView;
    public chatdecorationFragment decorationFragment;
    public chattextFragment textFragment;
    public chatemoticonFragment emoticonFragment;
    public chatnumberFragment numberFragment;
    /**
     * Holds "FB", "AD" or anything else, including null. Every value except "AD" takes the
     * Facebook path for both banner and interstitial.
     */
    public String appMode;
    /**
     * Facebook interstitial placement id from FB_Inter_id, read with a null default. Used by the
     * "FB" branch and by the fallback branch.
     */
    public String interstitialId;
    public LinearLayout adContainer;
    /**
     * Creates each category fragment on first selection and reuses the cached instance afterwards,
     * so each tab keeps one instance for the activity's life. Returning true marks the item
     * selected. Unknown ids return false and leave the selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.bottom_textstyles:
                    if (textFragment == null) {
                        textFragment = new chattextFragment();
                    }
                    loadFragment(textFragment);
                    return true;
                case R.id.bottom_number:
                    if (numberFragment == null) {
                        numberFragment = new chatnumberFragment();
                    }
                    loadFragment(numberFragment);
                    return true;
                case R.id.bottom_emoji:
                    if (emoticonFragment == null) {
                        emoticonFragment = new chatemoticonFragment();
                    }
                    loadFragment(emoticonFragment);
                    return true;
                case R.id.bottom_decoration:
                    if (decorationFragment == null) {
                        decorationFragment = new chatdecorationFragment();
                    }
                    loadFragment(decorationFragment);
                    return true;
                case R.id.bottom_artpics:
                    if (artPicsFragment == null) {
                        artPicsFragment = new chatartPicsFragment();
                    }
                    loadFragment(artPicsFragment);
                    return true;
            }
            return false;
        }
    };

    /**
     * Packs the five extras chatextContentActivity reads in onCreate. isPush is not set, so that
     * screen's back button uses normal back handling instead of opening chatstartScreen.
     */
    public void changeActivity(String styleContent, String styleString, String content, String normalStyle, int type) {
        Intent intent = new Intent(this, chatextContentActivity.class);
        intent.putExtra("style_content", styleContent);
        intent.putExtra("style_string", styleString);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("normalStyle", normalStyle);
        startActivity(intent);
    }

    /**
     * Wires the drawer toggle, the bubble button and both navigation views, then shows the text
     * tab. A fresh chattextFragment is stored in textFragment, so later selections of the text tab
     * reuse this same instance.
     */
    public final void initView() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        img_menu_home = findViewById(R.id.img_menu_home);
        img_menu_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        img_bubble = findViewById(R.id.img_bubble);
        img_bubble.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every branch ends by opening chatbubbleActivity. When online, an interstitial is
                // requested first and the activity starts from its dismiss callback. When offline,
                // the activity starts at once. The "AD" branch calls loadintertialads without
                // interstitialId, while the other two pass the Facebook id.
                if ("FB".equals(appMode)) {
                    if (FullAd.isInternetOn(chatmainActivity.this)) {

                        FullAd.getInstance().loadintertialads_fb(chatmainActivity.this, interstitialId, new FullAd.DismissListener() {
                            @Override
                            public void onDismiss() {
                                if (!isConnected()) {
                                    startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                                } else {
                                    startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                                }
                            }
                        });
                    } else {
                        if (!isConnected()) {
                            startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                        } else {
                            startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                        }
                    }
                } else if ("AD".equals(appMode)) {
                    if (FullAd.isInternetOn(chatmainActivity.this)) {

                        FullAd.getInstance().loadintertialads(chatmainActivity.this, new FullAd.DismissListener() {
                            @Override
                            public void onDismiss() {
                                if (!isConnected()) {
                                    startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                                } else {
                                    startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                                }
                            }
                        });
                    } else {
                        if (!isConnected()) {
                            startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                        } else {
                            startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                        }
                    }
                } else {
                    if (FullAd.isInternetOn(chatmainActivity.this)) {

                        FullAd.getInstance().loadintertialads_fb(chatmainActivity.this, interstitialId, new FullAd.DismissListener() {
                            @Override
                            public void onDismiss() {
                                if (!isConnected()) {
                                    startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                                } else {
                                    startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                                }
                            }
                        });
                    } else {
                        if (!isConnected()) {
                            startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                        } else {
                            startActivity(new Intent(chatmainActivity.this, chatbubbleActivity.class));
                        }
                    }
                }

            }
        });
        // Below API 21 the bubble button is made invisible, which keeps its space in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            img_bubble.setVisibility(View.INVISIBLE);
        }
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Shows the text tab immediately rather than waiting for a bottom-bar selection.
        textFragment = new chattextFragment();

        loadFragment(textFragment);

    }

    /**
     * True only when an active network exists and reports both available and connected. A null
     * NetworkInfo, meaning no active network, yields false. Any exception from the lookup is
     * logged and also yields false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    /**
     * Builds an AdMob banner from the Ad_Banner_id preference, defaulting to an empty string, and
     * adds it to adViewContainer. The listener hides the container on load failure and shows it on
     * success, so its visibility follows the last ad result.
     */
    public final void loadAd_admob() {
        String bannerId = PrefsHelper.getString(this, "Ad_Banner_id", "");
        adContainer = findViewById(R.id.adViewContainer);
        AdRequest adRequest = AdRequestProvider.getInstance().getAdRequest();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        adView.loadAd(adRequest);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                adContainer.setVisibility(View.GONE);
                Log.e("error", "" + error);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Creates a 320x50 Facebook banner for the FB_Banner_id preference, adds it to the same
     * container and starts loading. Errors show the SDK message in a toast, and the container's
     * visibility is left as it is.
     */
    public final void loadAd_fb() {
        String fbBannerId = PrefsHelper.getString(this, "FB_Banner_id", null);
        adContainer = findViewById(R.id.adViewContainer);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_320_50);
        adContainer.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(
                        chatmainActivity.this,
                        "Error: " + adError.getErrorMessage(),
                        Toast.LENGTH_LONG).show();
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }

    /**
     * Replaces whatever fragment occupies fragment_container. Nothing is added to the back stack,
     * so back never steps between tabs and goes straight to this activity's onBackPressed.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // When online, the first back press only arms backPressedOnce for 5 seconds, and a second
        // press inside that window exits. When offline, the press exits at once.
        if (isConnected()) {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                // new Handler() here binds to the main looper, so the reset runs on the same
                // thread that reads the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 5000);
            }
        } else {
            super.onBackPressed();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 5000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_main);
        // initView runs before appMode and interstitialId are read. The bubble listener still sees
        // them, because it reads these fields only when tapped.
        initView();
        appMode = PrefsHelper.getString(this, "App_Mode", null);
        interstitialId = PrefsHelper.getString(this, "FB_Inter_id", null);
        // Banners load only when FullAd.isInternetOn reports a connection. Otherwise
        // adViewContainer stays as the layout defines it.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Handles drawer items, then closes the drawer for every id and returns true so the item shows
     * as selected. nav_removeads does nothing besides closing the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        String packname = this.getPackageName();
        if (id == R.id.nav_rate) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packname));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packname));
                startActivity(intent);

            }
        } else if (id == R.id.txt_watch) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW);
                // Any failure to open the link is swallowed, so the drawer still closes
                // afterwards.
                intent.setData(Uri.parse("https://video.example/tutorial"));
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.nav_moreapp) {

            String more_app = PrefsHelper.getString(this, "More_Apps", null);
            // The More_Apps preference becomes the developer id in the store URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + more_app)));
        } else if (id == R.id.nav_removeads) {

        } else if (id == R.id.nav_bubble) {
            startActivity(new Intent(this, chatbubbleActivity.class));
        } else if (id == R.id.nav_share) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing URL");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packname);
            startActivity(Intent.createChooser(shareIntent, "Share URL"));
        } else if (id == R.id.nav_send) {
            // ACTION_SENDTO with a mailto URI is answered only by apps that handle email.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
            startActivity(intent);
        }

        // The drawer is looked up again here because initView keeps it only in a local variable.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // action_settings is consumed with no action. Every other item goes to default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

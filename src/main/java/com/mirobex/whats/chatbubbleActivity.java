/*
 * Sets up a screen where the user grants two permissions, overlay drawing and an accessibility
 * service from this package, then starts chatfloatingService and picks a text style. The
 * permission switches open system settings with startActivityForResult, and onActivityResult
 * re-checks each grant and updates the switches, panels and help text. Styles come from string
 * arrays: showPopupLstStyles makes a new adapter, getStylers fills or reuses the cached list,
 * updateStylers renders a preview of each through getTextStyle, and a click saves the chosen style
 * to "BubbleChat" prefs and the static bubbleStyle. A native ad from AdMob or Audience Network,
 * chosen by the App_Mode pref, fills hscrollContainer.
 */
package com.mirobex.whats;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.mirobex.whats.chatadapter.chatbubbleStylerAdapter;
import com.mirobex.whats.chatutils.FullAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefsHelper;
import unnamed.StyleItem;

public class chatbubbleActivity extends AppCompatActivity {
    /**
     * Set by canDrawOverlays() and by onActivityResult. Being static, it outlives one instance of
     * this activity within the process.
     */
    public static boolean canDrawOverlays = false;
    /**
     * Matched in onActivityResult to tell the overlay settings result apart from the accessibility
     * one, which uses the literal 2.
     */
    private final static  int OVERLAY_PERMISSION_REQUEST_CODE = 8;
    private RelativeLayout rl_overlays;
    private RelativeLayout rl_access;
    private Switch sw_access;
    private Switch sw_overlays;
    private ImageView img_back;
    private TextView txt_watch;
    private TextView txt_content;
    private chatbubbleStylerAdapter chatAdapter;
    private ArrayList<StyleItem> stylers;
    private Button btn_changeStyles;
    private Button btn_startBubble;
    private TextView txt_help;
    private EditText edt_test;
    /**
     * Static holder of the chosen style chars and their preview. It is filled from prefs in
     * onCreate and replaced when a list item is clicked.
     */
    public  static StyleItem bubbleStyle;
    /**
     * Letter order sets each char's id: 'a'..'z' are 0..25 and 'A'..'Z' are 26..51. Every style
     * string is sliced by these ids.
     */
    private String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private ProgressBar progressBar;
    private String appMode;
    /**
     * Kept so the previous ad can be destroyed when a new one loads and in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    private String admobNativeId;
    private String facebookNativeId;

    private NativeAdScrollView nativeAdScrollView;
    private NativeAdsManager manager;

    /**
     * Settings.canDrawOverlays exists from API 23, so every caller here checks for M first. When
     * the grant is missing, this only opens the settings screen, and the answer arrives later in
     * onActivityResult.
     */
    public void canDrawOverlays(Context context) {
        Log.v("App", "Package Name: " + getApplicationContext().getPackageName());

        if (!Settings.canDrawOverlays(this)) {
            Log.v("App", "Requesting Permission" + Settings.canDrawOverlays(this));
            String packageName = getApplicationContext().getPackageName();
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName));
            startActivityForResult(myIntent,OVERLAY_PERMISSION_REQUEST_CODE);
            // The flag is cleared here, as the grant may have been taken back. Only the result
            // callback can set it once the user comes back.
            canDrawOverlays = false;
            return;
        }
        Log.v("App", "We already have permission for it.");
        canDrawOverlays = true;
    }

    /**
     * Asks only for enabled services whose feedback type includes spoken feedback, then returns
     * true if one belongs to this app's package. It returns false when the list is empty.
     */
    public boolean checkAccessibilityPermissions() {
        AccessibilityManager manager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> runningServices = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        for (int i = 0; i < runningServices.size(); i++) {
            String packageName = runningServices.get(i).getResolveInfo().serviceInfo.packageName;
            if (packageName.equals(getApplication().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search over the 52 letters. For example, 'c' gives 2, 'B' gives 27, and a space,
     * digit or accented letter gives -1.
     */
    public final int getCharId(Character n) {
        for (int i = 0; i < normalStyle.length(); i ++) {
            if (n == normalStyle.charAt(i))
                return i;
        }
        return -1;
    }

    /**
     * The list is built only once. Later calls, made after showPopupLstStyles has created a new
     * adapter, just bind the cached list to it.
     */
    public final void getStylers() {
        if (stylers != null && stylers.size() != 0) {
            chatAdapter.setItems(stylers);
            chatAdapter.notifyDataSetChanged();
        } else {
            stylers = new ArrayList<>();
            // LOLLIPOP_MR1 is API 22, so text_styles_21 entries come first only on API 23 and up.
            // Their count then shifts the index of every text_styles entry.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                String[] general_style_List = getApplicationContext().getResources().getStringArray(R.array.text_styles_21);
                for (String general_style : general_style_List) {
                    StyleItem item = new StyleItem();
                    item.styleChars = general_style;
                    stylers.add(item);
                }
            }

            String[] general_style_List = getApplicationContext().getResources().getStringArray(R.array.text_styles);
            for (String general_style: general_style_List) {
                StyleItem item = new StyleItem();
                item.styleChars = general_style;
                stylers.add(item);
            }

            // Previews are computed only when the list is first built. The cached list keeps its
            // styledText values after that.
            updateStylers();

        }
    }

    /**
     * Maps each ASCII letter of text through style number index. Each letter takes
     * style.length()/52 chars. A 52-char style gives one char per letter. A 104-char style gives
     * two, so 'c' (id 2) takes substring(4, 6). The style length must be a multiple of 52 or the
     * slices drift.
     */
    public final String getTextStyle(String text, int index) {
        String value = "";
        for (int i = 0; i < text.length(); i ++) {
            int charId = getCharId(text.charAt(i));
            // Chars with id -1 are copied unchanged. In "Preview Text", the space stays a space
            // while the eleven letters are replaced.
            if (charId >= 0) {
                String style = stylers.get(index).styleChars;
                // Integer division. A 60-char style still gives 1, so letter ids index into the
                // wrong part of the string.
                int cmp = style.length() / normalStyle.length();
                Log.e("tile", style + " " + cmp + " " + style.length() + " " + charId + " " + cmp);
                value += style.substring(charId * cmp, charId * cmp + cmp);
            } else
                value += text.charAt(i);
        }

        return value;
    }

    /**
     * The list index i is passed as the style index, so entry i is styled with its own chars.
     * Items marked fixed keep whatever styledText they already carry.
     */
    public final void updateStylers() {
        for (int i = 0; i < stylers.size(); i++) {
            StyleItem item = stylers.get(i);
            if (!item.fixed) {
                item.styledText = getTextStyle("Preview Text", i);
            }
        }
        chatAdapter.setItems(stylers);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.v("App", "OnActivity Result.");
        Log.v("App", "OnActivity Result. requestCode " + requestCode);
        Log.v("App", "OnActivity Result. resultCode " + resultCode);

        //check for Alert Window Permission
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Settings.canDrawOverlays(this)) {
                canDrawOverlays = true;
                rl_overlays.setVisibility(View.GONE);
                sw_overlays.setChecked(true);
                Toast.makeText(getApplicationContext(),"canDrawOverlays = true",Toast.LENGTH_LONG).show();
            } else {
                sw_overlays.setChecked(false);
                Toast.makeText(getApplicationContext(),"canDrawOverlays = false",Toast.LENGTH_LONG).show();
                canDrawOverlays = false;
            }


        }

        //check for Accessibility Result
        if (requestCode == 2) {
            if (checkAccessibilityPermissions()) {
                sw_access.setChecked(true);
                rl_access.setVisibility(View.GONE);
            } else {
                sw_access.setChecked(false);
            }
        }

        // The help text changes only when both grants are present; otherwise the earlier text
        // stays.
        if (checkAccessibilityPermissions() && canDrawOverlays){
            txt_help.setText("Good! Now click 'Start Bubble' to start.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_bubble);
        // The ad ids and the mode come from PrefsHelper with null as the default.
        admobNativeId = PrefsHelper.getString(this,"Ad_Native_id",null);
        facebookNativeId = PrefsHelper.getString(this,"FB_Native_id",null);
        appMode = PrefsHelper.getString(this,"App_Mode",null);

        progressBar = findViewById(R.id.progressBar);

        // Ads are requested only when FullAd reports a connection. "FB" picks Audience Network,
        // and "AD", null or any other value picks AdMob.
        if (FullAd.isInternetOn(this)){
            if ("AD".equals(appMode)){
                refreshAd_admob();
            }else if ("FB".equals(appMode)){
                refreshAd_fb();
            }else {
                refreshAd_admob();
            }
        }

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_watch = findViewById(R.id.txt_watch);
        txt_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://youtu.be/VTRvHBqnrBM"));
                startActivity(intent);
            }
        });

        sw_overlays = findViewById(R.id.sw_overslay);
        // The switch is only a trigger. Its checked state is set in onActivityResult from the real
        // grant, not from the tap.
        sw_overlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    canDrawOverlays(chatbubbleActivity.this);
                }
            }
        });

        sw_access = findViewById(R.id.sw_access);
        sw_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAccessibilityPermissions();
            }
        });

        rl_overlays = findViewById(R.id.rl_overlays);
        rl_access = findViewById(R.id.rl_access);

        // This startup check mirrors the accessibility branch of onActivityResult, so the switch
        // and panel show the current grant on entry.
        if (checkAccessibilityPermissions()) {
            sw_access.setChecked(true);
            rl_access.setVisibility(View.GONE);
        } else {
            sw_access.setChecked(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDrawOverlays(chatbubbleActivity.this);
        }

        // The static flag was just set from the current grant above.
        if (canDrawOverlays) {
            sw_overlays.setChecked(true);
            rl_overlays.setVisibility(View.GONE);
        } else {
            sw_overlays.setChecked(false);
        }

        // Below API 23, canDrawOverlays() is never called, so the flag keeps its current value,
        // but the overlay panel is hidden anyway.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            rl_overlays.setVisibility(View.GONE);
        }

        txt_help = findViewById(R.id.txt_help);
        edt_test = findViewById(R.id.edt_test);
        btn_startBubble = findViewById(R.id.btn_startBubble);
        btn_startBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts chatfloatingService and reveals edt_test so the user can try the bubble
                // right away.
                startService(new Intent(getApplicationContext(),chatfloatingService.class));
                txt_help.setText("Good! You can test by input text on box below. Click Bubble icon after input text.");
                edt_test.setVisibility(View.VISIBLE);
            }
        });

        if (checkAccessibilityPermissions() && canDrawOverlays){
            txt_help.setText("Good! Now click 'Start Bubble' to start.");
        }

        btn_changeStyles = findViewById(R.id.btn_changeStyles);
        btn_changeStyles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupLstStyles();
            }

        });

        txt_content = findViewById(R.id.txt_content);
        // The keys style_string and style_content are the ones the click listener below writes.
        // chatchatService reads style_string from the same "BubbleChat" file.
        bubbleStyle = new StyleItem();
        SharedPreferences prefs = getSharedPreferences("BubbleChat", MODE_PRIVATE);
        bubbleStyle.styleChars  = prefs.getString("style_string","\u24d0\u24d1\u24d2\u24d3\u24d4\u24d5\u24d6\u24d7\u24d8\u24d9\u24da\u24db\u24dc\u24dd\u24de\u24df\u24e0\u24e1\u24e2\u24e3\u24e4\u24e5\u24e6\u24e7\u24e8\u24e9\u24b6\u24b7\u24b8\u24b9\u24ba\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca\u24cb\u24cc\u24cd\u24ce\u24cf");
        bubbleStyle.styledText = prefs.getString("style_content","\u24c5\u24e1\u24d4\u24e5\u24d8\u24d4\u24e6 \u24c9\u24d4\u24e7\u24e3");
        txt_content.setText(bubbleStyle.styledText);
    }

    @Override
    public void onDestroy() {
        // The AdMob ad is released before super.onDestroy. The Audience Network manager has no
        // matching cleanup here.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens the system accessibility list. The outcome is checked in onActivityResult under
     * request code 2.
     */
    public void setAccessibilityPermissions() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivityForResult(intent, 2);
    }

    public void showPopupLstStyles() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.chatpopup_styles, null);

        RecyclerView listStylers = v.findViewById(R.id.rv_styles);
        // The adapter must be assigned before getStylers runs, because getStylers and
        // updateStylers call methods on chatAdapter.
        chatAdapter = new chatbubbleStylerAdapter(getApplicationContext(), 0);
        listStylers.requestFocus();
        listStylers.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        listStylers.setAdapter(chatAdapter);
        getStylers();

        ImageView btnClose = v.findViewById(R.id.img_close);

        dialogBuilder.setView(v);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The position indexes straight into stylers, so the adapter's order must match that list.
        // The listener copies the chars and preview into the shared bubbleStyle. commit writes the
        // prefs at once, so the service reads the new style on its next BUBBLE_ACTION.
        chatAdapter.setItemClickListener(new chatbubbleStylerAdapter.BubbleClickListener() {
            @Override
            public void onItemClick(int position) {
                SharedPreferences prefs = getSharedPreferences("BubbleChat", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                bubbleStyle.styleChars = stylers.get(position).styleChars;
                bubbleStyle.styledText = stylers.get(position).styledText;
                editor.putString("style_string", bubbleStyle.styleChars);
                editor.putString("style_content", bubbleStyle.styledText);
                editor.commit();
                txt_content.setText(bubbleStyle.styledText);
                dialog.dismiss();
            }
        });

        // Sizes the dialog to the full screen width and 70% of its height, set after show(). On a
        // 1080x1920 display that gives 1080x1344.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width * 1.0f);
        lp.height = (int) (height * 0.7f);

        dialog.getWindow().setAttributes(lp);
    }
    //Show Admob Native
    public final void refreshAd_admob() {
        AdLoader.Builder builder = new AdLoader.Builder(this, admobNativeId);

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        LinearLayout adContainer = findViewById(R.id.hscrollContainer);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(chatbubbleActivity.this, "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Binds each asset view of adView, fills those the ad provides and hides the rest. setNativeAd
     * is called only after all views are filled.
     */
    public final void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the views of assets the ad does not provide.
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

        // A missing icon uses GONE, so the icon gives up its space. The other missing assets use
        // INVISIBLE and keep their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Video callbacks are registered only when the ad has video. onVideoEnd does nothing
        // beyond the super call.
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    //Show FaceBook Native
    public final void refreshAd_fb() {

        manager = new NativeAdsManager(chatbubbleActivity.this, facebookNativeId, 5);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAdScrollView = new NativeAdScrollView(chatbubbleActivity.this, manager, NativeAdView.Type.HEIGHT_300);
                LinearLayout adContainer = findViewById(R.id.hscrollContainer);
                adContainer.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError adError) {
                // Ad error callback
            }
        });
        // Initiate a request to load ads
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }
}

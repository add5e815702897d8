/*
 * Renders a piece of text in a chosen style and lets the user edit the source text, share the
 * result, copy it or send it to one messaging app. onCreate reads the style table, source text,
 * alphabet and style type from the launching Intent. After that, each edit in the EditText feeds
 * contentText into updateStylers, which rebuilds styledText and shows it in contentTextView. The
 * three action buttons read styledText when clicked, so they always send the last render. Types 0
 * and 2 map characters through a lookup table, type 1 wraps the text in a decoration and its
 * mirror, and type 3 hides the editor.
 */
package com.mirobex.whats;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatActivity;

public class chatextContentActivity extends AppCompatActivity {

    public TextView contentTextView;
    public ImageButton shareButton;
    public LottieAnimationView copyButton, whatsAppButton;
    public ProgressBar progressBar;
    public ImageView backButton, clearButton;
    public RelativeLayout keywordLayout;
    public EditText editText;
    /**
     * Last rendered output. It starts as the Intent's style_content and is replaced on each
     * updateStylers call for types 0, 1 and 2.
     */
    public String styledText;
    /**
     * For types 0 and 2, a table holding one equal-width run of chars for each character of
     * normalStyle, in the same order. For type 1, it is the prefix whose reverse becomes the
     * suffix.
     */
    public String styleString;
    public String contentText;
    /**
     * Types 0 and 2 select table lookup, and 2 also switches the editor to digits. Type 1 selects
     * decoration and type 3 shows the text read-only. Defaults to 0 when the extra is absent.
     */
    public int styleType;
    /**
     * Source alphabet whose index positions address slices of styleString. The literal set in
     * onCreate is overwritten by the normalStyle extra whenever an Intent is present.
     */
    public String normalStyle;
    /**
     * Set from the isPush extra. When true, back opens chatstartScreen as a new activity and
     * finishes this one instead of using default back handling.
     */
    public boolean openedFromPush = false;
    /**
     * Stays false until updateStylers first runs, so afterTextChanged ignores the setText that
     * seeds the editor in onCreate.
     */
    public boolean textWatcherActive = false;

    @Override
    public void onBackPressed() {
        if (openedFromPush) {
            Intent splashAct = new Intent(getApplicationContext(), chatstartScreen.class);
            startActivity(splashAct);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_text_content);
        // Default alphabet of 52 Latin letters, lower case first: index 0 is 'a' and index 26 is
        // 'A'.
        normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        contentTextView = findViewById(R.id.txt_content);
        shareButton = findViewById(R.id.btn_share);
        copyButton = findViewById(R.id.btn_copy);
        whatsAppButton = findViewById(R.id.btn_whats);
        backButton = findViewById(R.id.img_back);

        progressBar = findViewById(R.id.progressBar);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keywordLayout = findViewById(R.id.rl_edt_keyword);
        editText = findViewById(R.id.edt_text);
        clearButton = findViewById(R.id.img_backtext);
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying contentText makes updateStylers fall back to its placeholder preview
                // instead of rendering nothing. The setText below also fires the watcher, which
                // re-renders the same placeholder.
                contentText = "";
                editText.setText("");
                updateStylers();
            }
        });


        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
                Log.e("a", "afterTextChanged");
                // Once armed, every change re-reads the whole editor text and re-renders all of
                // it, not just the changed range.
                if (textWatcherActive) {
                    contentText = editText.getText().toString();
                    updateStylers();
                }

            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a", "beforeTextChanged");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a", "onTextChanged");
            }
        });
        Intent intent = getIntent();
        if (intent != null) {

            // getStringExtra returns null for a missing key, so any absent extra leaves its field
            // null.
            styledText = intent.getStringExtra("style_content");
            styleString = intent.getStringExtra("style_string");
            contentText = intent.getStringExtra("content");
            normalStyle = intent.getStringExtra("normalStyle");
            styleType = intent.getIntExtra("type", 0);
            contentTextView.setText(styledText);
            openedFromPush = intent.getBooleanExtra("isPush", false);
            Log.e("content", contentText);


        }
        // Type 2 gets a numeric keyboard, matching its digit placeholder in updateStylers.
        if (styleType == 2) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Type 3 has no editable source. The keyword row is hidden, and the text shown stays the
        // style_content extra as given.
        if (styleType != 3) {
            // This setText fires the watcher, but textWatcherActive is still false here, so
            // contentText is not overwritten.
            editText.setText(contentText);

        } else {
            keywordLayout.setVisibility(View.GONE);
        }


        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // styledText is read at click time, not when the listener is registered, so all
                // three buttons share the latest render.
                shareIntent(styledText);

            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                copy(styledText);

            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                shareWhatsApp(styledText);

            }
        });


        // First render. This call also arms the text watcher for later edits.
        updateStylers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void shareIntent(String textShare) {
        // styledText can be null for type 3 when the Intent carried no style_content, because
        // updateStylers never assigns it for that type.
        if (textShare == null) return;
        Log.e("a", textShare);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, textShare);
        intent.setType("text/plain");

        startActivity(intent);
    }

    public void copy(String text) {
        if (text == null) return;
        Log.e("a", text);
        // Below API 16, the legacy text ClipboardManager takes a plain string. From API 16 on, a
        // ClipData labelled "Copied text" becomes the primary clip.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", text);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(chatextContentActivity.this, "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    public void shareWhatsApp(String textShare) {
        if (textShare == null) return;
        Log.e("a", textShare);
        PackageManager pm = this.getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            pm.getPackageInfo("com.whatsapp", 0);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, textShare);
            // The chooser wraps an Intent already pinned with setPackage, so it offers only that
            // package's share targets.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(chatextContentActivity.this, "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Linear scan of normalStyle that returns the first index whose char equals c, or -1 when c is
     * absent. With the default alphabet, 'c' gives 2 and '5' gives -1. The Character is unboxed
     * for the == comparison.
     */
    public final int getCharId(Character c) {
        for (int j = 0; j < normalStyle.length(); j++) {
            if (c == normalStyle.charAt(j))
                return j;
        }
        return -1;
    }

    /**
     * Maps each character found in normalStyle to a slice of style, where the slice width tile is
     * style.length() divided by normalStyle.length(). Example: a 52-letter alphabet and a 104-char
     * style give tile 2, so 'b' (index 1) takes style chars 2 and 3. Characters outside
     * normalStyle, such as spaces, are copied unchanged. Integer division drops any remainder, so
     * trailing style chars past tile times the alphabet length are never used.
     */
    public final String getTextStyle(String content, String style) {
        Log.e("abc", content + " " + style);
        String result = "";
        for (int i = 0; i < content.length(); i++) {
            int charId = getCharId(content.charAt(i));
            if (charId >= 0) {
                int tile = style.length() / normalStyle.length();
                Log.e("tile", style + " " + tile + " " + style.length() + " " + charId + " " + tile);
                result = result +
                        style.substring(charId * tile, charId * tile + tile);
            } else {
                result = result + content.charAt(i);
            }

        }
        return result;
    }

    /**
     * Puts style before content and the char-reversed style after it. For example, style "<*" and
     * content "Hi" give "<*Hi*<".
     */
    public final String getTextStyleDecoration(String content, String style) {
        return style + content + new StringBuffer(style).reverse().toString();
    }

    /**
     * Arms the text watcher and substitutes a placeholder when contentText is null or empty:
     * "0123456789" for type 2, "Preview Text" otherwise. It then renders by styleType and shows
     * the result. The placeholder is written into contentText itself, so it stays until the next
     * edit. Type 3 matches neither branch and keeps the styledText that came from the Intent.
     */
    public void updateStylers() {
        textWatcherActive = true;
        if (contentText == null || contentText.length() == 0) {
            contentText = "Preview Text";
            if (styleType == 2) {
                Log.e("text", "etf");
                contentText = "0123456789";
            }
        }

        if (styleType == 0 || styleType == 2) {
            styledText = getTextStyle(contentText, styleString);
        }
        if (styleType == 1) {
            styledText = getTextStyleDecoration(contentText, styleString);

        }
        contentTextView.setText(styledText);

    }
}

/*
 * Shows the user's digits rewritten in every number style from the R.array.text_numbers resource,
 * one row per style in a RecyclerView. onViewCreated finds the views, creates the adapter, wires
 * the listeners and then calls getStylers, which builds the stylers list. updateStylers then fills
 * each item's styledText through getTextStyle, which uses getCharId to swap each digit for its
 * slice of the style's character string. Typing or the clear button reruns updateStylers. Row
 * actions copy, share or send the styled text, or hand it to chatmainActivity.changeActivity.
 */
package com.mirobex.whats.chatfragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirobex.whats.R;
import com.mirobex.whats.chatadapter.chatstylerAdapter;
import com.mirobex.whats.chatmainActivity;

import java.util.ArrayList;

import unnamed.StyleItem;

public class chatnumberFragment extends Fragment {

    /**
     * One StyleItem per resource string, in resource order; index i is both the style id given to
     * getTextStyle and the position the adapter reports back.
     */
    public ArrayList<StyleItem> stylers;

    /**
     * Latest input text; updateStylers overwrites a null or empty value with the digits 0 to 9, so
     * afterwards the field itself holds that default.
     */
    public String content;
    public String style_content;

    public ImageView img_backtext;
    public EditText edt_text;
    public RecyclerView rv_styles;

    public chatstylerAdapter adapter;
    /**
     * A digit's position here is its slice index in every style string, so each style string must
     * be ten equal-width slices long.
     */
    public String normalStyle = "0123456789";

    public chatnumberFragment() {
    }

    /**
     * Uses the old text ClipboardManager below Honeycomb and a plain-text ClipData on later
     * versions; the toast is shown in both cases.
     */
    public void copy(String text) {
        Log.e("a", text);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().
                    getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", text);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    /**
     * The Character is unboxed and compared by value in a linear scan, e.g. '7' gives 7 and 'a'
     * gives -1, which the caller treats as "copy unchanged".
     */
    public final int getCharId(Character c) {
        for (int i = 0; i < normalStyle.length(); i++) {
            if (c == normalStyle.charAt(i)) {
                return i;
            }
        }
        return -1;
    }

    public final void getStylers() {
        // Builds the list only once, so items kept from an earlier view keep their fixed flag and
        // text; a new view's adapter is given them.
        if (stylers != null && stylers.size() > 0) {
            adapter.setItems(stylers);
            adapter.notifyDataSetChanged();
            return;
        }

        // On the first build each item gets only styleChars; styledText stays unset until
        // updateStylers fills it.
        stylers = new ArrayList<>();
        String[] styles = getContext().getResources().getStringArray(R.array.text_numbers);
        for (String item : styles) {
            StyleItem styleItem = new StyleItem();
            styleItem.styleChars = item;
            stylers.add(styleItem);
        }

        updateStylers();
    }

    // Replaces each character found in normalStyle with its slice of the chosen style's characters.
    public final String getTextStyle(String text, int style_id) {
        String result = "";
        for (int i = 0; i < text.length(); i++) {
            int charId = getCharId(text.charAt(i));
            if (charId >= 0) {
                try {

                    StyleItem item = stylers.get(style_id);
                    String subst = item.styleChars;
                    // Width per digit by integer division, e.g. a 30-char style gives num 3, so
                    // charId 4 maps to substring(12, 15).
                    int num = subst.length() / normalStyle.length();
                    Log.e("tile", subst + " " + num + " " + subst.length() + " " + charId + " " + num);
                    result += subst.substring(charId * num, charId * num + num);
                } catch (Exception ignore) {

                }
            } else {
                // Characters outside normalStyle pass through, e.g. "12 ab" keeps its space and
                // letters.
                result += "" + text.charAt(i);
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chatfragment_number, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edt_text = view.findViewById(R.id.edt_text);
        img_backtext = view.findViewById(R.id.img_backtext);

        img_backtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires afterTextChanged, which runs updateStylers as well, so
                // the list is restyled twice with the digit default.
                content = "";
                edt_text.setText("");
                updateStylers();
            }
        });
        rv_styles = view.findViewById(R.id.rv_styles);
        // A fresh, empty adapter per view; getStylers at the end of this method hands it the list.
        adapter = new chatstylerAdapter(getContext(), 0);

        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);

        // Every callback indexes stylers by adapter position, so positions must follow the list
        // order given to setItems.
        adapter.setItemClickListener(new chatstylerAdapter.StylerActionListener() {
            @Override
            public void onItemClick(int pos) {
                style_content = stylers.get(pos).styledText;
                String text = edt_text.getText().toString();
                Log.e("text", "Cl: " + style_content + " " + stylers.get(pos).styleChars + " " + text);
                // The cast needs the host activity to be chatmainActivity; this fragment passes 2
                // as the last argument, while the text fragment passes 0.
                chatmainActivity activity = (chatmainActivity) getActivity();
                activity.changeActivity(style_content, stylers.get(pos).styleChars, text, normalStyle, 2);
            }

            @Override
            public void onShare(int pos) {
                shareIntent(stylers.get(pos).styledText);
            }

            @Override
            public void onWhatsApp(int pos) {
                shareWhatsApp(stylers.get(pos).styledText);
            }

            @Override
            public void onCopy(int pos) {
                copy(stylers.get(pos).styledText);
            }
        });

        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a", "beforeTextChanged");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only this callback acts: it rereads the whole field and restyles every non-fixed
                // item.
                Log.e("a", "afterTextChanged");
                content = edt_text.getText().toString();
                updateStylers();
            }
        });

        // Called last so the adapter and listeners exist before updateStylers touches them.
        getStylers();
    }

    /**
     * Sends a plain ACTION_SEND without a chooser, so the system decides how to resolve it.
     */
    public void shareIntent(String text) {
        Log.e("a", text);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void shareWhatsApp(String text) {
        Log.e("a", text);
        PackageManager pm = getContext().getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            // getPackageInfo throws NameNotFoundException when the package is absent, which skips
            // the intent and shows the toast instead.
            pm.getPackageInfo("com.whatsapp", 0);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The loop bound is the resource array length, read again on each call; getStylers builds
     * stylers from the same array, so every index exists.
     */
    public void updateStylers() {
        String[] styles = getContext().getResources().getStringArray(R.array.text_numbers);
        for (int i = 0; i < styles.length; i++) {
            StyleItem item = stylers.get(i);
            // Items marked fixed keep their earlier styledText and are not restyled.
            if (item.fixed) continue;

            if (content == null || content.length() == 0) {
                content = "0123456789";
            }

            item.styledText = getTextStyle(content, i);
        }

        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    public interface NumberFragmentListener {
    }
}

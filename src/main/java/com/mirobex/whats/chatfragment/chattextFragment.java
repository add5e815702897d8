/*
 * Shows the user's text rewritten in every letter style, one row per style in a RecyclerView, and
 * links to the bubble screen. onViewCreated hides the announcement row on old releases, wires the
 * bubble button, clear button, list actions and text watcher, and then calls getStylers.
 * getStylers builds the style list once, and updateStylers fills each item's styledText through
 * getTextStyle, which swaps each letter for its slice of the style's character string. Row actions
 * copy, share or send the styled text, or pass it to chatmainActivity.changeActivity.
 */
package com.mirobex.whats.chatfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirobex.whats.R;
import com.mirobex.whats.chatadapter.chatstylerAdapter;
import com.mirobex.whats.chatbubbleActivity;
import com.mirobex.whats.chatmainActivity;

import java.util.ArrayList;

import unnamed.StyleItem;

public class chattextFragment extends Fragment {

    /**
     * Items from R.array.text_styles_21 come first when that block runs, followed by
     * R.array.text_styles; list index is the style id and the adapter position.
     */
    public ArrayList<StyleItem> stylers;

    /**
     * Latest input; updateStylers replaces a null or empty value with "Preview Text" and stores
     * that default in this field.
     */
    public String content;
    public String style_content;

    public EditText edt_text;
    public ImageView img_backtext;

    public Button btn_start_bubble;

    public RecyclerView rv_styles;
    public RelativeLayout rl_announce;

    public chatstylerAdapter adapter;
    /**
     * Lowercase letters take indices 0 to 25 and uppercase 26 to 51, so each style string must
     * hold 52 equal-width slices.
     */
    public String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public chattextFragment() {
    }

    @SuppressLint("WrongConstant")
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
     * The Character is unboxed and compared by value; e.g. 'P' gives 26 + 15 = 41, and a space or
     * digit gives -1.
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
        if (stylers != null && stylers.size() != 0) {
            adapter.setItems(stylers);
            adapter.notifyDataSetChanged();
            return;
        }

        stylers = new ArrayList<>();
        // Runs only above LOLLIPOP_MR1, so there the text_styles entries sit after these and their
        // indices are shifted by this array's length.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String[] unstyles = getContext().getResources().getStringArray(R.array.text_styles_21);
            for (String item : unstyles) {
                StyleItem styleItem = new StyleItem();
                styleItem.styleChars = item;
                stylers.add(styleItem);
            }
        }

        String[] styles = getContext().getResources().getStringArray(R.array.text_styles);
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
                StyleItem item = stylers.get(style_id);
                String subst = item.styleChars;
                // Worked case: a 104-char style gives num 2, so 'P' (index 41) becomes
                // substring(82, 84).
                int num = subst.length() / normalStyle.length();
                Log.e("tile", subst + " " + num + " " + subst.length() + " " + charId + " " + num);
                // With no try block, a style string too short for the slice throws
                // StringIndexOutOfBoundsException out to the caller.
                result += subst.substring(charId * num, charId * num + num);
            } else
                result += "" + text.charAt(i);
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
        View view = inflater.inflate(R.layout.chatfragment_text, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e("fbads", "onViewCreated");
        rl_announce = view.findViewById(R.id.rl_announce);
        // The announcement row is hidden below Lollipop and left as laid out otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            rl_announce.setVisibility(View.GONE);

        btn_start_bubble = view.findViewById(R.id.btn_start_bubble);
        // Opens chatbubbleActivity with an explicit intent carrying no extras.
        btn_start_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), chatbubbleActivity.class);
                startActivity(intent);
            }
        });

        edt_text = view.findViewById(R.id.edt_text);

        img_backtext = view.findViewById(R.id.img_backtext);
        img_backtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also fires afterTextChanged, so updateStylers runs twice
                // here, both times with the "Preview Text" default.
                content = "";
                edt_text.setText("");
                updateStylers();
            }
        });

        rv_styles = view.findViewById(R.id.rv_styles);
        // A new, empty adapter per view, filled by getStylers at the end of onViewCreated.
        adapter = new chatstylerAdapter(getContext(), 0);

        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);

        // All callbacks index stylers by adapter position, which relies on the adapter keeping the
        // list order from setItems.
        adapter.setItemClickListener(new chatstylerAdapter.StylerActionListener() {
            @Override
            public void onItemClick(int pos) {
                style_content = stylers.get(pos).styledText;
                // The raw input is sent rather than content, so it can be empty while the styled
                // text shows the preview default.
                String text = edt_text.getText().toString();
                ((chatmainActivity) getActivity()).changeActivity(style_content, stylers.get(pos).styleChars, text, normalStyle, 0);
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
                // Rereads the whole field after each edit and restyles every non-fixed item.
                Log.e("a", "afterTextChanged");
                content = edt_text.getText().toString();
                updateStylers();
            }
        });

        // Runs last so the adapter and listeners exist before updateStylers uses them.
        getStylers();
    }

    /**
     * A plain ACTION_SEND with no chooser; resolution is left to the system.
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
            // Throws NameNotFoundException when the package is not installed, which skips the send
            // and shows the toast.
            pm.getPackageInfo("com.whatsapp", 0);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    public void updateStylers() {

        // Bounded by stylers.size(), so the extra styles added above LOLLIPOP_MR1 are restyled
        // too.
        for (int i = 0; i < stylers.size(); i++) {
            StyleItem item = stylers.get(i);
            // Items marked fixed keep their earlier styledText.
            if (item.fixed) continue;

            if (content == null || content.length() == 0) {
                content = "Preview Text";
            }

            item.styledText = getTextStyle(content, i);
        }

        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    public interface TextFragmentListener {
    }
}

/*
 * Shows a list of decorations, each wrapped around the typed text, and restyles every row as the
 * user types. The text is held in content. On each edit, and when the clear button is pressed,
 * updateStylers rebuilds each item's styledText and refreshes the adapter. The decoration items
 * are built once from the decorations array. initList must create the adapter before updateStylers
 * first runs, because updateStylers calls notifyDataSetChanged on it.
 */
package com.mirobex.whats.chatfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirobex.whats.R;
import com.mirobex.whats.chatmainActivity;

import unnamed.StyleItem;

/**
 * Decoration tab: the typed text ("Preview Text" when empty) wrapped in each decoration and its
 * mirror, restyled as the user types.
 */
public class chatdecorationFragment extends chatlistFragment {

    /**
     * The last text read from edt_text; null until the first edit or clear, and then treated as
     * empty.
     */
    public String content;

    public EditText edt_text;
    public ImageView img_backtext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the layout with an edit box and clear image above the list, not the base class's
        // plain list layout.
        return inflater.inflate(R.layout.chatfragment_number, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edt_text = view.findViewById(R.id.edt_text);
        img_backtext = view.findViewById(R.id.img_backtext);
        img_backtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears content before the text box, so the list falls back to the preview text;
                // setText("") also fires the watcher below, which reads the same empty text.
                content = "";
                edt_text.setText("");
                updateStylers();
            }
        });

        // The list outlives a recreated view, so refilling it only when empty keeps rows from
        // being added twice.
        if (stylers.isEmpty()) {
            for (String decoration : getResources().getStringArray(R.array.decorations)) {
                StyleItem item = new StyleItem();
                item.styleChars = decoration;
                stylers.add(item);
            }
        }
        initList(view.findViewById(R.id.rv_styles), 1);

        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = edt_text.getText().toString();
                updateStylers();
            }
        });
        // Fills styledText for the first time; without this, rows would show null until the first
        // keystroke.
        updateStylers();
    }

    // The rule of chatextContentActivity.getTextStyleDecoration: decoration, text, mirrored decoration.
    public void updateStylers() {
        // Empty or missing text falls back to the placeholder, so rows never show only the bare
        // decoration.
        String text = content == null || content.length() == 0 ? "Preview Text" : content;
        for (StyleItem item : stylers) {
            // With styleChars "<*" and text "hi", the row becomes "<*" + "hi" + "*<" = "<*hi*<";
            // StringBuffer.reverse keeps surrogate pairs together.
            item.styledText = item.styleChars + text + new StringBuffer(item.styleChars).reverse();
        }
        adapter.notifyDataSetChanged();
    }

    // Opens with type 1, so the detail screen wraps what is typed there in the same decoration.
    @Override
    public void openDetail(StyleItem item) {
        chatmainActivity activity = (chatmainActivity) getActivity();
        // Passes the raw box text, which may be empty, not the "Preview Text" placeholder.
        activity.changeActivity(item.styledText, item.styleChars, edt_text.getText().toString(), normalStyle, 1);
    }
}

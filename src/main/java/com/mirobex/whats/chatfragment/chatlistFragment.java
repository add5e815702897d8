package com.mirobex.whats.chatfragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirobex.whats.R;
import com.mirobex.whats.chatadapter.chatstylerAdapter;
import com.mirobex.whats.chatmainActivity;

import java.util.ArrayList;

import unnamed.StyleItem;

/**
 * Base of the emoticon, decoration and art-pic lists: stylers shown by chatstylerAdapter with
 * copy, share and WhatsApp per row; a tap opens the detail screen through chatmainActivity.
 */
public abstract class chatlistFragment extends Fragment {

    public ArrayList<StyleItem> stylers = new ArrayList<>();

    public chatstylerAdapter adapter;

    public String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    // A plain list; a tab with an edit box over its list inflates its own layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatfragment_list, container, false);
    }

    // One fixed item per entry of the string array: the entry is shown as it is.
    public void addFixedItems(int arrayId) {
        for (String piece : getResources().getStringArray(arrayId)) {
            StyleItem item = new StyleItem();
            item.styleChars = piece;
            item.styledText = piece;
            item.fixed = true;
            stylers.add(item);
        }
    }

    // layoutType is chatstylerAdapter's: 0 chatitem_styler, 1 chatitem_decoration, 2 chatitem_artpics.
    public void initList(RecyclerView rv_styles, int layoutType) {
        adapter = new chatstylerAdapter(getContext(), layoutType);
        rv_styles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);
        adapter.setItems(stylers);
        adapter.setItemClickListener(new chatstylerAdapter.StylerActionListener() {
            @Override
            public void onItemClick(int pos) {
                openDetail(stylers.get(pos));
            }

            @Override
            public void onCopy(int pos) {
                copy(stylers.get(pos).styledText);
            }

            @Override
            public void onShare(int pos) {
                shareIntent(stylers.get(pos).styledText);
            }

            @Override
            public void onWhatsApp(int pos) {
                shareWhatsApp(stylers.get(pos).styledText);
            }
        });
    }

    // Fixed items open with type 3: the detail screen shows their text as it is.
    public void openDetail(StyleItem item) {
        chatmainActivity activity = (chatmainActivity) getActivity();
        activity.changeActivity(item.styledText, item.styleChars, item.styledText, normalStyle, 3);
    }

    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied text", text));
        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    public void shareIntent(String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void shareWhatsApp(String text) {
        try {
            getContext().getPackageManager().getPackageInfo("com.whatsapp", 0);
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }
}

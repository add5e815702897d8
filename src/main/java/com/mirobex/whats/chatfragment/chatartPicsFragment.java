package com.mirobex.whats.chatfragment;

import android.os.Bundle;
import android.view.View;

import com.mirobex.whats.R;

/**
 * Art pics tab: the text-art pieces of art_pics, each shown as it is.
 */
public class chatartPicsFragment extends chatlistFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (stylers.isEmpty()) {
            addFixedItems(R.array.art_pics);
        }
        initList(view.findViewById(R.id.rv_styles), 2);
    }
}

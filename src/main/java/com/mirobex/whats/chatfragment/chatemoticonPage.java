package com.mirobex.whats.chatfragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import com.mirobex.whats.R;

/**
 * One emoticon tab: the emoticons of entry pos of emoticon_lists, each shown as it is.
 */
public class chatemoticonPage extends chatlistFragment {

    public int pos;

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (stylers.isEmpty()) {
            TypedArray lists = getResources().obtainTypedArray(R.array.emoticon_lists);
            addFixedItems(lists.getResourceId(pos, 0));
            lists.recycle();
        }
        initList(view.findViewById(R.id.rv_styles), 0);
    }
}

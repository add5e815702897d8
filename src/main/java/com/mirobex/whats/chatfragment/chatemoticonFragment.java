/*
 * Hosts the emoticon pages in a ViewPager with tabs. chatpagerAdapter supplies the pages, and the
 * TabLayout is bound to the pager so tabs and swipes stay in step.
 */
package com.mirobex.whats.chatfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirobex.whats.R;
import com.mirobex.whats.chatadapter.chatpagerAdapter;

/**
 * Emoticons tab: one tab per emoticon_name entry, each page a chatemoticonPage.
 */
public class chatemoticonFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatfragment_emoticon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager makes the pages nested fragments owned by this one, so they
        // go away with its view.
        viewPager.setAdapter(new chatpagerAdapter(getChildFragmentManager(), getContext()));
        tabLayout = view.findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per page from the adapter's page titles and links tab
        // selection to swiping.
        tabLayout.setupWithViewPager(viewPager);
    }
}

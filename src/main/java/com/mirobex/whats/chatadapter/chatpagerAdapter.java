/*
 * Builds one emoticon page per entry of the emoticon_name string array, which gives both the page
 * count and the tab titles, so adding a name adds a page. Each page is a new chatemoticonPage that
 * is told its index through setPos.
 */
package com.mirobex.whats.chatadapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mirobex.whats.R;
import com.mirobex.whats.chatfragment.chatemoticonPage;

public class chatpagerAdapter extends FragmentPagerAdapter {

        public Context context;

        public chatpagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;

        }

        @Override
        public int getCount(){
            return context.getResources().getStringArray(R.array.emoticon_name).length;
        }

        @Override
        public Fragment getItem(int pos) {
            chatemoticonPage emoticonPage = new chatemoticonPage();
            emoticonPage.setPos(pos);
            return emoticonPage;

        }

        @Override
        public CharSequence getPageTitle(int position) {


            // Reads the same array as getCount, so every position the pager asks for has a title.
            return context.getResources().getStringArray(R.array.emoticon_name)[position];


        }
    }

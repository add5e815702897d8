/*
 * Runs a floating bubble on top of BubbleService. getBubbleConfig supplies a 64 by 64 bubble at
 * 75% opacity, with a blue border, white icon and 4-unit margins, and getEventListener reacts to
 * its events. A tap forwards the style chars and styled text from the static
 * chatbubbleActivity.bubbleStyle to chatchatService with action BUBBLE_ACTION. Removing the bubble
 * stops this service.
 */
package com.mirobex.whats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import unnamed.BubbleClickListener;
import unnamed.BubbleConfig;
import unnamed.BubbleEventListener;
import unnamed.BubbleService;

public class chatfloatingService extends BubbleService {

    public static Context getServiceContext(chatfloatingService context) {
        return context.getContext();
    }

    @Override
    public BubbleConfig getBubbleConfig() {
        BubbleConfig.Builder bc = new BubbleConfig.Builder();
        bc.setBubbleWidth(64);
        bc.setBubbleHeight(64);
        bc.setMarginLeft(4);
        bc.setMarginTop(4);
        bc.setBorderColor(Color.BLUE);
        bc.setIconColor(Color.WHITE);
        bc.setAlpha(.75f);
        return bc.build();
    }

    @Override
    public BubbleEventListener getEventListener() {
        return new BubbleClickListener() {
            @Override
            public void onBubbleClick(boolean show) {
                Intent intent = new Intent(getApplicationContext(), chatchatService.class);
                intent.setAction("BUBBLE_ACTION");
                // bubbleStyle is read at tap time, so each tap sends whatever the static holds at
                // that moment.
                intent.putExtra("style_string", chatbubbleActivity.bubbleStyle.styleChars);
                intent.putExtra("style_content", chatbubbleActivity.bubbleStyle.styledText);
                startService(intent);
                Toast.makeText(getServiceContext(chatfloatingService.this), "tapped", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBubbleRemoved() {
                // Removing the bubble ends the whole service, so a new bubble needs the service
                // started again.
                chatfloatingService.this.stopSelf();
            }
        };
    }

    @Override
    public boolean onGetIntent(Intent intent) {
        Toast.makeText(getApplicationContext(), "onGetIntent..", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onServiceDestroy() {
        super.onServiceDestroy();
    }


}

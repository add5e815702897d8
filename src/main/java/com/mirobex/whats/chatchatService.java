/*
 * Watches accessibility events from any app. On each event it walks the active window's view tree
 * for a focused, clickable EditText holding text, and remembers that node and its text. When
 * started with the "BUBBLE_ACTION" intent, it reads style_string from "BubbleChat" prefs, maps
 * each letter of the remembered text through that style the same way the activity builds its
 * previews, and writes the result back into the field with ACTION_SET_TEXT.
 */
package com.mirobex.whats;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

public class chatchatService extends AccessibilityService {
    private String normalStyle;
    private String style_string;
    private String style_content;
    private boolean isBubbleClick = false;
    private AccessibilityNodeInfo editTextNode;
    private String currentText = "";

    private List<String> collectedTexts = new ArrayList<>();


    public chatchatService() {
        normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    public final int getCharId(Character ch) {
        for (int i = 0; i < this.normalStyle.length(); i++) {
            if (ch == this.normalStyle.charAt(i)) return i;
        }
        return -1;
    }

    /**
     * Reset to 0 on every event. It caps each walk at about 100 counted nodes, and matched
     * EditText nodes are not counted.
     */
    int visitedCount;
    /**
     * Depth-first walk. A match returns only from its own call, so the parent goes on to its other
     * children, and a later match overwrites editTextNode and currentText. The last match in walk
     * order wins. The spaces string is only used for the debug log.
     */
    public void getNodeInfoes(AccessibilityNodeInfo nodeInfo, int level,AccessibilityEvent event) {

        AccessibilityNodeInfo nextNode;
        if(nodeInfo == null || visitedCount > 100){
            return;
        }
        StringBuilder spaces = new StringBuilder();
        for(int i = 0; i <= level; i++){
            spaces.append("+++");
        }
        //check for edittext
        if (nodeInfo.isClickable() && nodeInfo.isFocused() && nodeInfo.getText() != null && nodeInfo.getText().length() > 0) {
            if (nodeInfo.getClassName() != null && nodeInfo.getClassName().equals("android.widget.EditText")) {
                collectedTexts.add(nodeInfo.getText().toString());
                currentText = nodeInfo.getText().toString();
                editTextNode = nodeInfo;
                return;
            }
        }

        Log.d("AccessibilityService", spaces.toString());
        visitedCount++;

        for(int i = 0; i < nodeInfo.getChildCount(); i++){
            nextNode = nodeInfo.getChild(i);
            if(visitedCount <= 100){
                getNodeInfoes(nextNode, level + 1,event);
            }else{
                return;
            }
        }
    }

    /**
     * Same letter mapping as the activity's version, except that the style string is passed in
     * directly.
     */
    public final String getTextStyle(String text, String style) {
        String value = "";
        for (int i = 0; i < text.length(); i ++) {
            int charId = getCharId(text.charAt(i));
            if (charId >= 0) {
                int cmp = style.length() / normalStyle.length();
                Log.e("tile", style + " " + cmp + " " + style.length() + " " + charId + " " + cmp);
                value += style.substring(charId * cmp, charId * cmp + cmp);
            } else
                value += text.charAt(i);
        }

        return value;
    }

    @SuppressLint("NewApi")
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        collectedTexts.clear();

        visitedCount = 0;
        // getRootInActiveWindow can return null, and getNodeInfoes then returns at once.
        AccessibilityNodeInfo rootNode = getRootInActiveWindow();
        getNodeInfoes(rootNode, 0,event);
        isBubbleClick = false;
    }

    @Override
    public void onInterrupt() {
        Log.e("AccessibilityService", "OnInterrupt");
    }

    @Override
    public void onServiceConnected() {
        Log.d("AccessibilityService", "on Service Connected");

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // TYPES_ALL_MASK sets every bit, so all event types arrive. notificationTimeout limits
        // delivery to one event per type per second.
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN | AccessibilityServiceInfo.FEEDBACK_HAPTIC;
        info.notificationTimeout = 1000;
        setServiceInfo(info);
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            switch (action) {
                case "BUBBLE_ACTION":
                    SharedPreferences prefs = getSharedPreferences("BubbleChat", MODE_PRIVATE);
                    style_string = prefs.getString("style_string", "\u24d0\u24d1\u24d2\u24d3\u24d4\u24d5\u24d6\u24d7\u24d8\u24d9\u24da\u24db\u24dc\u24dd\u24de\u24df\u24e0\u24e1\u24e2\u24e3\u24e4\u24e5\u24e6\u24e7\u24e8\u24e9\u24b6\u24b7\u24b8\u24b9\u24ba\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca\u24cb\u24cc\u24cd\u24ce\u24cf");

                    // Nothing happens until some event has found a field. For example, with
                    // currentText "Hi 5" and a 52-char style, 'H' (id 33) and 'i' (id 8) are
                    // replaced while the space and '5' stay as they are.
                    if (editTextNode != null) {
                        try {
                            style_content = getTextStyle(currentText,style_string);
                            Bundle arguments = new Bundle();
                            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, style_content);
                            editTextNode.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }


        return super.onStartCommand(intent, flags, startId);
    }
}

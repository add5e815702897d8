/*
 * Feeds a RecyclerView with StyleItem rows that show a running number and styled text, and that
 * react only to a tap on the whole row. One layout is picked for the whole adapter from the type
 * given to the constructor. Items with isAd set get view type 3 and a blank view instead.
 * getItemViewType drives both onCreateViewHolder and onBindViewHolder, so the list must hold the
 * items before the RecyclerView asks for rows. A tap is passed to the BubbleClickListener as the
 * row's position.
 */
package com.mirobex.whats.chatadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.mirobex.whats.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StyleItem;

public class chatbubbleStylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by every count, type and bind call. setItems replaces it wholesale without notifying
     * the RecyclerView, so whoever swaps it must refresh the view.
     */
    public List<StyleItem> items;
    public BubbleClickListener itemClickListener;
    /**
     * Layout for non-ad rows: 0 is styler, 1 is decoration and 2 is art pictures. Any other value
     * falls through to a blank view in onCreateViewHolder.
     */
    public int type = 0;

    public chatbubbleStylerAdapter(Context context, int type) {
        this.type = type;
        items = new ArrayList<>();

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final StyleItem styleItem = items.get(position);

        int viewType = getItemViewType(position);
        // view type 3 marks an ad row
        if (viewType == 3) {
            // An ad row's holder wraps a bare View, whose looked-up fields are null, so nothing is
            // bound here.
            Log.e("abc", position+".....");

        }else{
            BubbleViewHolder viewHolder = (BubbleViewHolder) holder;
            // The number counts ad rows too: with an ad at position 0, the first styled row shows
            // 2.
            viewHolder.numberText.setText((position + 1) + "");
            viewHolder.contentText.setText(styleItem.styledText);
            Log.e("a", styleItem.styledText);

            // These rows offer no per-item actions, so all three buttons stay hidden and only the
            // row tap remains.
            viewHolder.copyButton.setVisibility(View.GONE);
            viewHolder.shareButton.setVisibility(View.GONE);
            viewHolder.whatsButton.setVisibility(View.GONE);


            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the position captured when this row was bound.
                        itemClickListener.onItemClick(position);
                    }
                }
            });


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if(viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chatitem_decoration, parent, false);

        } else if(viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chatitem_styler, parent, false);

        } else if(viewType == 2){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chatitem_artpics, parent, false);
        } else {
            // Ad rows are bound with nothing, so an empty view holds their place.
            view = new View(parent.getContext());
        }


        return new BubbleViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a position inside items. The ad flag overrides the adapter-wide type.
        if(items.get(position).isAd){
            return 3;
        }else {
            return type;
        }

    }

    public void setItems(ArrayList<StyleItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list, such as after setItems(null), shows as empty instead of failing.
        if(items == null){
            return 0;
        }
        return items.size();
    }

    public static class BubbleViewHolder extends RecyclerView.ViewHolder{
        public TextView numberText;
        public TextView contentText;
        public LottieAnimationView copyButton;
        public ImageButton shareButton;
        public LottieAnimationView whatsButton;
        public View rootView;


        public BubbleViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.txt_number);
            this.contentText = itemView.findViewById(R.id.txt_content);
            this.copyButton = itemView.findViewById(R.id.btn_copy);
            this.whatsButton = itemView.findViewById(R.id.btn_whats);
            this.shareButton = itemView.findViewById(R.id.btn_share);
            this.rootView = itemView;
        }


    }


    public void setItemClickListener(BubbleClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface BubbleClickListener {
            void onItemClick(int pos);

    }

}

/*
 * Feeds a RecyclerView with StyleItem rows that show a running number and styled text. Each row
 * has copy, share and WhatsApp buttons, and the whole row can also be tapped. All four actions go
 * to one StylerActionListener as the row's position, and each does nothing while no listener is
 * set. The constructor's type picks one layout for the adapter, while items with isAd set become
 * view type 3 and get a blank view that binding leaves alone. getItemViewType decides both which
 * holder is built and which bind branch runs.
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

public class chatstylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by the count, type and bind calls. setItems swaps the reference without notifying, so
     * the caller must refresh the RecyclerView.
     */
    public List<StyleItem> items;
    public StylerActionListener itemActionListener;
    /**
     * 0 selects the styler layout, 1 the decoration layout and 2 the art pictures layout. Other
     * values produce a blank row view.
     */
    public int type = 0;


    public chatstylerAdapter(Context context, int type) {
        this.type = type;
        items = new ArrayList<>();

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        final StyleItem styleItem = items.get(position);

        int viewType = getItemViewType(position);
        // view type 3 marks an ad row
        if (viewType == 3) {
            // A type-3 holder wraps a bare View whose looked-up fields are null, so nothing is
            // bound.
            Log.e("abc", position+".....");

        }else{
            StylerViewHolder viewHolder = (StylerViewHolder) holder;
            // The shown number is the list position plus one, ad rows included: position 4 shows
            // 5.
            viewHolder.numberText.setText((position + 1) + "");
            viewHolder.contentText.setText(styleItem.styledText);

            // Listeners are set again on every bind because holders are recycled, and each
            // listener keeps the position from this bind.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(position);
                    }
                }
            });

            // Copy, share and WhatsApp each report only the position, so the listener has to look
            // up the item itself.
            viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onCopy(position);


                    }
                }
            });


            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onShare(position);
                    }
                }
            });

            viewHolder.whatsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onWhatsApp(position);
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


        return new StylerViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The ad flag wins over the adapter-wide type. The position must index into items.
        if(items.get(position).isAd){
            return 3;
        }else {
            return type;
        }

    }

    public void setItems(List<StyleItem> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(items == null){
            return 0;
        }
        return items.size();
    }

    public static class StylerViewHolder extends RecyclerView.ViewHolder{
        public TextView numberText;
        public TextView contentText;
        public LottieAnimationView copyButton;
        public ImageButton shareButton;
        public LottieAnimationView whatsButton;
        public View rootView;




        /**
         * The lookups run once per holder, so each bind reuses these references instead of
         * searching the view tree again.
         */
        public StylerViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.txt_number);
            this.contentText = itemView.findViewById(R.id.txt_content);
            this.copyButton = itemView.findViewById(R.id.btn_copy);
            this.whatsButton = itemView.findViewById(R.id.btn_whats);
            this.shareButton = itemView.findViewById(R.id.btn_share);
            this.rootView = itemView;
        }


    }


    public void setItemClickListener(StylerActionListener itemClickListener) {
        this.itemActionListener = itemClickListener;
    }

    /**
     * Every method receives the adapter position the row had when it was bound.
     */
    public interface StylerActionListener {
            void onItemClick(int pos);

            void onCopy(int pos);
            void onShare(int pos);
            void onWhatsApp(int pos);
    }

}

/*
 * Adds row-tap reporting to a RecyclerView. It sets one shared click listener on each row as the
 * row attaches, and looks up the row's adapter position only at tap time. The helper stores itself
 * in the list's tag, so addTo finds it again. A later setOnItemClickListener call replaces the
 * previous listener.
 */
package com.mirobex.whats.chatutils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirobex.whats.R;

/**
 * Reports taps on a RecyclerView's rows. addTo keeps one helper per list, so calling it again
 * for the same list returns the helper already attached.
 */
public class Iteam_Click_Service {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * One listener serves all rows; without a listener set, taps are ignored.
     */
    private final View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reads the position at click time, so rows reused for other items report their
                // current item. It can be RecyclerView.NO_POSITION (-1) while the adapter is
                // updating.
                int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
                onItemClickListener.onItemClick(recyclerView, position, v);
            }
        }
    };

    private Iteam_Click_Service(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is what lets addTo return this helper instead of attaching a second one.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Runs on each attach, including reuse, and replaces any click listener the row's
                // own view had.
                view.setOnClickListener(rowClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static Iteam_Click_Service addTo(RecyclerView recyclerView) {
        // Looks up the tag first, so repeated calls keep exactly one attach listener on the list.
        Iteam_Click_Service support = (Iteam_Click_Service) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new Iteam_Click_Service(recyclerView);
        }
        return support;
    }

    public Iteam_Click_Service setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}

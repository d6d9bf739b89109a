/*
 * Adapts a list of TwittersModel items to RecyclerView rows. onCreateViewHolder inflates
 * item_twitters and keeps its two text views in a holder, and onBindViewHolder fills a holder from
 * the item at its position. The adapter keeps the caller's list itself rather than a copy, so the
 * row count and contents follow that list.
 */
package com.torravel.transmilenio.Adapters;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Models.TwittersModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;

/**
 * Lists tweets (the news timeline and the hashtag feed): the date as Utils.showDateTwitter gives
 * it, then the text with its web addresses made into links that open on tap.
 */
public class TwittersAdapter extends RecyclerView.Adapter<TwittersAdapter.TwittersViewHolder> {

    /**
     * The same list object the caller passed in; getItemCount and onBindViewHolder read it at each
     * call.
     */
    private ArrayList<TwittersModel> twitters;

    public TwittersAdapter(ArrayList<TwittersModel> twitters) {
        this.twitters = twitters;
    }

    @Override
    public int getItemCount() {
        return twitters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TwittersViewHolder holder, int position) {
        holder.bindTwitter(twitters.get(position));
    }

    @NonNull
    @Override
    public TwittersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout parameters from the XML apply, with attachToRoot
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_twitters, parent, false);
        return new TwittersViewHolder(view);
    }

    static class TwittersViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTittle, tvMessage;

        TwittersViewHolder(View itemView) {
            super(itemView);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
        }

        /**
         * Each view is set only when its value is present.
         */
        void bindTwitter(TwittersModel twitter) {
            if (twitter.getCreated_at() != null)
                tvTittle.setText(Utils.showDateTwitter(twitter.getCreated_at()));
            if (twitter.getFull_text() != null) {
                // LinkMovementMethod makes link spans answer taps; without it the links would show
                // but not open.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                // Html.fromHtml turns the HTML text from Utils.detectUrl into styled spans, which
                // is where the tappable links come from.
                tvMessage.setText(Html.fromHtml(Utils.detectUrl(twitter.getFull_text())));
            }
        }
    }
}

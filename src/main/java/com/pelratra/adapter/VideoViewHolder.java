/*
 * Holds the four views of one video_row card, looked up once when the holder is created so that
 * VideoAdapter can fill them on each bind without searching again.
 */
package com.pelratra.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratra.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView lengthView;
    public TextView nameView;
    public ImageView thumbnailView;

    public VideoViewHolder(View view) {
        super(view);
        this.cardView = view.findViewById(R.id.card_view);
        this.thumbnailView = view.findViewById(R.id.video_image);
        this.nameView = view.findViewById(R.id.video_name_text);
        this.lengthView = view.findViewById(R.id.video_length_text);
    }
}

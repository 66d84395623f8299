/*
 * Feeds a RecyclerView with one video_row card per File, showing a thumbnail, the name and the
 * size in bytes. The constructor copies the given collection, so the rows reflect it as it was at
 * that moment. Binding tags each card with its File and passes clicks to the listener given to the
 * constructor, which reads that tag.
 */
package com.pelratra.adapter;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelratra.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class VideoAdapter extends RecyclerView.Adapter {
    private ArrayList files;
    private View.OnClickListener itemClickListener;


    public VideoAdapter(View.OnClickListener onClickListener, Collection collection) {
        this.itemClickListener = onClickListener;
        this.files = new ArrayList();
        this.files.addAll(collection);
    }


    @Override
    public int getItemCount() {
        return this.files.size();
    }

    public VideoViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_row, viewGroup, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindVideo((VideoViewHolder) holder, i);
    }

    public void bindVideo(VideoViewHolder videoViewHolder, int i) {
        videoViewHolder.cardView.setTag(getFile(i));
        // Decodes a thumbnail synchronously on every bind; ThumbnailUtils returns null for a file
        // it cannot read, and that clears the image.
        videoViewHolder.thumbnailView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(getFile(i).getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
        videoViewHolder.nameView.setText(getFile(i).getName());
        // Raw byte count, e.g. a 1 MiB file shows 1048576.
        videoViewHolder.lengthView.setText(Long.toString(getFile(i).length()));
        videoViewHolder.cardView.setOnClickListener(this.itemClickListener);
    }

    public File getFile(int i) {
        return (File) this.files.get(i);
    }
}

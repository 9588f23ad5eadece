/*
 * Shows a fixed array of drawable resource IDs as a RecyclerView list, with one item_only_image
 * row per ID. The framework callbacks delegate to the public createHolder and bindImage, which
 * inflate the row and set the image for a position.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.yiluxue.R;

public class OnlyImageAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    /**
     * The caller's array is kept by reference: its length fixes the item count and its entries are
     * read on each bind.
     */
    private final int[] imageResIds;

    public OnlyImageAdapter(Context context, int[] imageResIds) {
        this.imageResIds = imageResIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where every holder for this adapter is made.
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.item_only_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        holder.imageView.setImageResource(imageResIds[position]);
    }

    // 自定义 ViewHolder
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_only_pic_content);
        }
    }

}

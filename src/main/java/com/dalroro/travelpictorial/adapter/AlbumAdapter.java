/*
 * Shows a list of Photo thumbnails in a RecyclerView, each loaded by Glide from the photo's path.
 * In "delete" mode each cell also mirrors the photo's check state in its check box and gets an
 * AlbumClickListener built from this adapter, the holder and the position. In any other mode the
 * cells only show images. The list is held by reference, so changes made to it elsewhere appear
 * after a notify call.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.data.Photo;
import com.dalroro.travelpictorial.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    List<Photo> photos;
    public List<Photo> uncheckedPhotos = new ArrayList<>();
    Context context;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    public String mode;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<Photo> photos);
    }

    public interface OnItemCheckListener {
        void onItemCheck(View view, int position, List<Photo> photos);
    }

    OnItemClickListener onItemClickListener;
    OnItemCheckListener onItemCheckListener;

    public AlbumAdapter(List<Photo> photos, String mode, Context context) {
        this.photos = photos;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int position) {
        //如果模式为删除界面
        if (mode.equals("delete")) {
            // Both branches set the box explicitly because holders are recycled and would
            // otherwise keep the previous cell's state.
            if (photos.get(position).isCheck()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A new listener is attached on every bind so it always carries the position this
            // holder currently shows.
            holder.cardLayout.setOnClickListener(new AlbumClickListener(this, holder, position));
        }
        // DiskCacheStrategy.NONE makes Glide skip its disk cache for these images, so every bind
        // decodes from the path unless the memory cache holds it.
        Glide.with(this.context).load(photos.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.thumbImage);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        SquareImageView thumbImage;
        CheckBox checkBox;
        RelativeLayout cardLayout;

        public AlbumViewHolder(View view) {
            super(view);
            cardLayout = (RelativeLayout) view.findViewById(R.id.cardView);
            thumbImage = (SquareImageView) view.findViewById(R.id.img);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }
}

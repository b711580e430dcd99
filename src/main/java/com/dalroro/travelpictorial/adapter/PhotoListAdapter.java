/*
 * Lists image file paths as square thumbnails loaded with Glide, with position 0 drawn as a fixed
 * camera tile instead of its path. Paths ending in gif get a marker. The adapter is its own click
 * listener for every row: bindItem stores the position in the row's tag and onClick forwards it to
 * the OnPhotoClickListener, if one is set.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.SquareImageView;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static final String TAG = "PhotoListAdapter";
    private Context context;
    private List<String> paths;//传递过来的图片地址
    private OnPhotoClickListener clickListener;//单击事件监听器

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //绑定视图
        bindItem((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder到BindViewHolder
        return createItemViewHolder(parent, viewType);
    }

    public PhotoListAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setOnRecyclerViewItemClickListener(OnPhotoClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 更新数据集合后刷新视图
     */
    public void updatePaths(List<String> paths) {
        // The new list fully replaces the old one and every row is rebound.
        this.paths = paths;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    public PhotoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    /**
     * 绑定视图
     */
    public void bindItem(final PhotoViewHolder holder, int position) {
        // Position 0 must still hold an entry in paths, since its string is read for the gif check
        // below and counted by getItemCount.
        if (position != 0) {
            Glide.with(context).load(paths.get(position)).centerCrop().into(holder.thumbImage);
        } else {
            holder.thumbImage.setImageResource(R.drawable.takecamera);
        }

        // Case-insensitive suffix test: /sdcard/a.GIF lowers to /sdcard/a.gif and shows the
        // marker; any path ending in those three letters matches, dot or not.
        if (paths.get(position).toLowerCase().endsWith("gif")) {
            holder.gifImage.setVisibility(View.VISIBLE);
        } else {
            holder.gifImage.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(this);//设置整个View监听
        // The tag holds the bind-time position; onClick unboxes it, so the tag must stay an
        // Integer.
        holder.rootView.setTag(position);//设置整个View的Tag
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    @Override
    public void onClick(View v) {
        // Taps are dropped until a listener is set.
        if (clickListener != null) {
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 自定义ViewHolder
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private SquareImageView thumbImage;
        private ImageView checkedImage;
        private ImageView gifImage;

        /**
         * Views are found by id once per holder and reused on every bind.
         */
        PhotoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbImage = (SquareImageView) itemView.findViewById(R.id.iv_photo_thumb);
            checkedImage = (ImageView) itemView.findViewById(R.id.iv_photo_checked);
            gifImage = (ImageView) itemView.findViewById(R.id.iv_gif_image);
        }
    }

    /**
     * 单击事件的监听接口
     */
    public interface OnPhotoClickListener {
        void onItemClick(View view, int position);
    }
}

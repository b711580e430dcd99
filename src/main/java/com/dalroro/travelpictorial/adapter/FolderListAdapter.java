/*
 * Lists image folders, each with a thumbnail, name and photo count, a background showing whether
 * it is selected, and a mark when any of its photos is checked. The adapter itself is the click
 * listener for every row: bind stores the row position in the root view's tag, and onClick reads
 * it back and forwards it to the registered OnRecyclerViewItemClickListener. Check state comes
 * from ImagePathChecker for each path, and selection comes from the folder's own flag.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.data.ImageFolderBean;
import com.dalroro.travelpictorial.helper.ImagePathChecker;

import java.util.List;

public  class FolderListAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private static final String TAG = "FolderListAdapter";
    private Context context;
    private List<ImageFolderBean> folders;
    /**
     * May be null; onClick then does nothing.
     */
    private FolderListAdapter.OnRecyclerViewItemClickListener itemClickListener;


    public FolderListAdapter(Context context, List<ImageFolderBean> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FolderViewHolder) holder, position);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FolderListAdapter.FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list, parent, false);
        return new FolderListAdapter.FolderViewHolder(view);
    }

    /**
     * Each visual part is set on every bind because row views are recycled. Selected folders get
     * the dividerColor background and the others textWriteColor.
     */
    public void bindViewHolder(FolderListAdapter.FolderViewHolder holder, int position) {
        //如果文件夹中有任意一张照片被选中则显示选中标记
        for (String p : folders.get(position).getImagePaths()) {
            // Each unchecked path hides the mark, and the first checked path shows it and stops
            // the loop. So for a folder with paths, the mark ends up visible if any path is
            // checked and hidden otherwise.
            if (ImagePathChecker.isChecked(p)) {
                holder.checkedImage.setVisibility(View.VISIBLE);
                break;
            } else {
                holder.checkedImage.setVisibility(View.GONE);
            }
        }
        //根据选中状态来设置文件夹背景
        if(folders.get(position).isSelected())holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.dividerColor));
        else  holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.textWriteColor));

        //设置每个文件夹缩略图的名字
        holder.nameText.setText(folders.get(position).getFolderName());
        //glide直接加载缩略图
        Glide.with(context).load(folders.get(position).getImagePaths().get(1)).centerCrop().into(holder.thumbImage);
        //设置文件下的照片数量
        String numString = String.format(context.getResources().getString(R.string.album_photo_number), folders.get(position).getImageCounts());
        // The folder's image count is substituted into the album_photo_number string resource with
        // String.format.
        holder.countText.setText(numString);
        //设置每个文件夹的响应事件
        holder.rootView.setOnClickListener(this);
        // One listener serves all rows, and this tag is what tells them apart. It is refreshed on
        // every bind so a recycled view reports its new position.
        holder.rootView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed from Integer, so the clicked view must be one whose tag this adapter
        // set.
        if (itemClickListener != null) itemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView thumbImage;
        private TextView nameText;
        private TextView countText;
        private ImageView checkedImage;

        FolderViewHolder(View itemView) {
            super(itemView);
            // rootView is the whole row, which receives both the background colour and the click
            // listener.
            rootView = itemView;
            thumbImage = (ImageView) itemView.findViewById(R.id.iv_folder_thumb);
            nameText = (TextView) itemView.findViewById(R.id.tv_album_name);
            countText = (TextView) itemView.findViewById(R.id.tv_album_photo_number);
            checkedImage = (ImageView) itemView.findViewById(R.id.iv_photo_filter_checked);
        }
    }
}

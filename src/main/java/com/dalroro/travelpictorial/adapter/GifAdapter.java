/*
 * Shows a list of drawable resources as round thumbnails in a RecyclerView and highlights one
 * selected position. resIds and emojis are parallel lists indexed by position: the item count
 * comes from resIds, while a tap, handled by GifClickListener, moves the highlight through
 * setSelectedPosition and reports the EmojEntity at the same index.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.data.EmojEntity;

import java.util.ArrayList;
import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor's list, which must be non-null because getItemCount reads its
     * size.
     */
    List<Integer> resIds = new ArrayList<>();
    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    private int selectedPosition = 0;
    Context context;
    List<EmojEntity> emojis;

    public GifAdapter(List<Integer> ids, Context context, List<EmojEntity> emojiEntities) {
        this.resIds = ids;
        this.context = context;
        this.emojis = emojiEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        try {
            viewHolder.mTemplateImageView.setImageResource(resIds.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position == selectedPosition) {
            viewHolder.selectedView.setBackgroundResource(R.drawable.item_circle_coner);
        } else {
            viewHolder.selectedView.setBackgroundResource(R.drawable.item_circle_coner_white);
        }
        // Each bind creates a listener holding this bind-time position.
        viewHolder.mTemplateImageView.setOnClickListener(new GifClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return resIds.size();
    }

    /**
     * Redraws both the previous and the new row; selecting the current row notifies it twice.
     * Unlike a tap, this does not call selectListener.
     */
    public void setSelectedPosition(int position) {
        int lastSelected = selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(lastSelected);
        notifyItemChanged(selectedPosition);
    }

    OnEmojSelectListener selectListener;

    public void setSelectListener(OnEmojSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnEmojSelectListener {
        void onSelect(EmojEntity emojEntity, int selectedPosition);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_template)
        SelectableRoundedImageView mTemplateImageView;
        @BindView(R.id.view_bg)
        View selectedView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

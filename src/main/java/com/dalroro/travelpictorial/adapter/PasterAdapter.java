/*
 * Shows template thumbnails read from the app's assets, one per TemplateModel, and highlights the
 * item at selectedPosition. A tap goes to PasterClickListener, which moves the highlight only to a
 * different item and reports the model to selectListener; setSelectedPosition moves it without
 * reporting. selectedPosition is package-visible so that listener can update it directly.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.TemplateModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor's argument.
     */
    List<TemplateModel> templates = new ArrayList<>();
    int selectedPosition = 0;
    Context context;

    public PasterAdapter(List<TemplateModel> templates, Context context) {
        this.templates = templates;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final TemplateModel model = templates.get(position);
        try {
            // The thumbnail is the asset 02.jpg inside the model's directory: a dir of t1 opens
            // t1/02.jpg.
            InputStream in = context.getAssets().open(model.getDir() + File.separator + "02.jpg");
            viewHolder.mTemplateImageView.setImageDrawable(Drawable.createFromStream(in, null));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (position == selectedPosition) {
            viewHolder.selectedView.setBackgroundResource(R.color.edit_pic_text_maker_color);
        } else {
            // Color 0 is fully transparent, so unselected rows show no highlight.
            viewHolder.selectedView.setBackgroundColor(0);
        }
        viewHolder.mTemplateImageView.setOnClickListener(new PasterClickListener(this, position, model));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * Redraws the old and new rows without calling selectListener.
     */
    public void setSelectedPosition(int position) {
        int lastSelected = selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(lastSelected);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Must be set before the first tap, since PasterClickListener calls it without a null check.
     */
    OnPasterSelectListener selectListener;

    public void setSelectListener(OnPasterSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnPasterSelectListener {
        void onSelect(TemplateModel model, int selectedPosition);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        Space space;
        @BindView(R.id.image_template)
        ImageView mTemplateImageView;
        @BindView(R.id.view_bg)
        View selectedView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

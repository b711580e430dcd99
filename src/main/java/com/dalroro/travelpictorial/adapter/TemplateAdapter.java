/*
 * Shows template thumbnails read from the app's assets, one per TemplateModel, and highlights the
 * item at selectedPosition. Each row's image gets a TemplateClickListener with its bind-time
 * position and model; setSelectedPosition moves the highlight from code. selectedPosition is
 * package-visible so classes in this package can change it directly.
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

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is only a placeholder; the constructor replaces it, and a null argument would
     * fail in getItemCount.
     */
    List<TemplateModel> templates = new ArrayList<>();
    int selectedPosition = 0;
    Context context;

    public TemplateAdapter(List<TemplateModel> templates, Context context) {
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
            // The thumbnail is the asset 02.png inside the model's directory: a dir of t2 opens
            // t2/02.png.
            InputStream in = context.getAssets().open(model.getDir() + File.separator + "02.png");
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
        viewHolder.mTemplateImageView.setOnClickListener(new TemplateClickListener(this, position, model));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * Redraws the previous and new rows; it does not call selectListener. Selecting the current
     * row notifies it twice.
     */
    public void setSelectedPosition(int position) {
        int lastSelected = selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(lastSelected);
        notifyItemChanged(selectedPosition);
    }

    OnTemplateSelectListener selectListener;

    public void setSelectListener(OnTemplateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Callback type for selectListener, receiving the chosen model and its position.
     */
    public interface OnTemplateSelectListener {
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

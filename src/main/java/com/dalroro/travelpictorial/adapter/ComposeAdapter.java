/*
 * Lists templates as tappable preview tiles and marks one of them as selected. Each bind sets the
 * template's name, reads a preview image from the app assets and highlights the tile whose
 * position equals selectedPosition. Clicks and long clicks go to listener objects built from this
 * adapter, the position and the template. Changing the selection through setSelectedPosition
 * redraws only the old tile and the new one.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.TemplateModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ComposeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<TemplateModel> templates = new ArrayList<>();
    /**
     * Starts at 0, so the first tile is highlighted until another position is set.
     */
    int selectedPosition = 0;
    OnTemplateActionListener templateActionListener;

    public ComposeAdapter(List<TemplateModel> templates, Context context) {
        this.templates = templates;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_compose_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        TemplateModel item = templates.get(position);
        try {
            viewHolder.mTxtName.setText(item.getName());
            // The preview path is the template's asset directory plus "03.jpg". If opening fails,
            // the IOException is only printed, the name stays set, and the image view keeps
            // whatever it showed before.
            InputStream is = context.getAssets().open(item.getDir() + File.separator + "03.jpg");
            viewHolder.mTemplateImageView.setImageDrawable(Drawable.createFromStream(is, null));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both branches set the background because a recycled holder may still carry the previous
        // highlight.
        if (position == selectedPosition) {
            viewHolder.selectedView.setBackgroundResource(R.color.edit_pic_text_maker_color);
        } else {
            viewHolder.selectedView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The listeners are rebuilt on every bind so they hold the current position and template.
        viewHolder.mTemplateImageView.setOnClickListener(new ComposeClickListener(this, position, item));
        viewHolder.mTemplateImageView.setOnLongClickListener(new ComposeLongClickListener(this, position, item));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Notifies both the old and the new position. For example, moving from 2 to 5 rebinds
        // items 2 and 5 only, clearing one highlight and drawing the other; setting the same
        // position just rebinds it twice.
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }

    public interface OnTemplateActionListener {
        void onTemplateClick(TemplateModel templateModel, int position);

        void onTemplateLongClick(TemplateModel templateModel, int position);
    }

    public void setOnTemplateActionListener(OnTemplateActionListener templateActionListener) {
        this.templateActionListener = templateActionListener;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_template)
        ImageView mTemplateImageView;
        @BindView(R.id.compose_name_txt)
        TextView mTxtName;
        @BindView(R.id.view_bg)
        View selectedView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through ButterKnife.
            ButterKnife.bind(this, itemView);
        }
    }
}

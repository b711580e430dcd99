/*
 * Shows a row of solid color swatches, one per string in colors, and gives each swatch a
 * TextColorClickListener carrying its position. No selection is tracked here.
 */
package com.dalroro.travelpictorial.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;

public class TextColorAdapter extends RecyclerView.Adapter {
    /**
     * Each entry must be a string Color.parseColor accepts, such as #FF0000; a bad entry throws
     * IllegalArgumentException when its row is bound.
     */
    String[] colors;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public TextColorAdapter(String[] colors) {
        this.colors = colors;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view)
        View view;

        /**
         * ButterKnife fills view from R.id.view in the inflated item.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.textcolor_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder viewHolder, int position) {
        viewHolder.view.setBackgroundColor(Color.parseColor(colors[position]));
         viewHolder.view.setOnClickListener(new TextColorClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    /**
     * Stays null until setSelectListener is called.
     */
    OnColorSelectListener selectListener;
    public void setSelectListener(OnColorSelectListener selectListener){
        this.selectListener = selectListener;
    }

    public interface OnColorSelectListener{
        void onColorSelect(int selectPosition);
    }
}

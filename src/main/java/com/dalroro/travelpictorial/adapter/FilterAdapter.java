/*
 * Shows the available filter types as thumbnails with names and tracks one selected position.
 * FilterHelper supplies each thumbnail and name from the FilterType. The selected cell gets a
 * tinted background at 0.7 alpha and the others a transparent one. Clicks go through a
 * FilterClickListener built with the position, and selectPosition moves the selection and returns
 * the previous one.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.helper.FilterHelper;

public class FilterAdapter extends RecyclerView.Adapter {
    private Context context;
    FilterType[] filterTypes;

    /**
     * The constructor overwrites this value, so the initial highlight comes from the caller.
     */
    int selectedPosition = 0;

    public interface FilterItemListener {
        boolean onFilterSelected(FilterType filterType, int position);
    }

    FilterItemListener filterItemListener;

    public FilterAdapter(Context context, FilterType[] filterTypes, int selectedPosition) {
        this.filterTypes = filterTypes;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FilterViewHolder) holder, position);
    }

    /**
     * The holder's views are found here rather than in its constructor, so a FilterViewHolder
     * created any other way has null fields.
     */
    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.camera_item_filter, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        viewHolder.thumbImage = view.findViewById(R.id.filter_thumb_image);
        viewHolder.nameText = view.findViewById(R.id.filter_thumb_name);
        viewHolder.rootLayout = view.findViewById(R.id.filter_root);
        viewHolder.selectedBg = view.findViewById(R.id.filter_thumb_selected_bg);
        return viewHolder;
    }

    public void bindViewHolder(FilterViewHolder holder, int position) {
        holder.thumbImage.setImageResource(FilterHelper.getFilterThumb(filterTypes[position]));
        holder.nameText.setText(FilterHelper.getFilterName(filterTypes[position]));
        // The else branch is needed because holders are reused; it resets a background that an
        // earlier selected bind may have set.
        if (position == selectedPosition) {
            holder.selectedBg.setBackgroundResource(R.color.edit_pic_text_maker_color);
            holder.selectedBg.setAlpha(0.7f);
        } else {
            holder.selectedBg.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.rootLayout.setOnClickListener(new FilterClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        // A null filterTypes array is treated as an empty list.
        return filterTypes == null ? 0 : filterTypes.length;
    }

    public void setOnFilterItemListener(FilterItemListener filterItemListener) {
        this.filterItemListener = filterItemListener;
    }

    //滤镜选择的item响应点击事件需要把原来的选择的位置返回
    public int selectPosition(int position) {
        // Example: with 1 selected, selectPosition(4) stores 4, rebinds items 1 and 4, and returns
        // 1.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return oldPosition;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView thumbImage;
        TextView nameText;
        View selectedBg;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

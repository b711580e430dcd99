/*
 * Shows one thumbnail and name per FilterType, both looked up through FilterHelper, and marks the
 * item at selectedPosition with a translucent colored background and a different text color. Each
 * row's tap goes to PipFilterClickListener with its position; selectPosition moves the mark and
 * hands back the previous index, and selectListener holds the callback for filter choices.
 */
package com.dalroro.travelpictorial.adapter;

import android.content.Context;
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

/**
 * 滤镜适配器
 */
public class PipFilterAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first filter is marked before any choice.
     */
    int selectedPosition = 0;
    FilterType[] filters;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PipFilterAdapter(Context context, FilterType[] filters) {
        this.filters = filters;
        this.context = context;
    }

    /**
     * Its fields are filled in createItemViewHolder, not here, so a holder built any other way has
     * null views.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView nameText;
        RelativeLayout rootLayout;
        View selectedBg;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }


    public FilterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context instead of the parent's.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.filter_item_layout, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        viewHolder.thumbImage = view.findViewById(R.id.filter_thumb_image);
        viewHolder.nameText = view.findViewById(R.id.filter_thumb_name);
        viewHolder.rootLayout = view.findViewById(R.id.filter_root);
        viewHolder.selectedBg = view.findViewById(R.id.filter_thumb_selected_bg);
        return viewHolder;
    }

    public void bindItem(final FilterViewHolder viewHolder, int position) {
        viewHolder.thumbImage.setImageResource(FilterHelper.getFilterThumb(filters[position]));
        viewHolder.nameText.setText(FilterHelper.getFilterName(filters[position]));
        // The selected row gets the marker color at 0.7 alpha and the filter_text color; other
        // rows get a transparent background and filter_text_un.
        if (position == selectedPosition) {
            viewHolder.selectedBg.setBackgroundResource(R.color.edit_pic_text_maker_color);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.filter_text));
            viewHolder.selectedBg.setAlpha(0.7f);
        } else {
            viewHolder.selectedBg.setBackgroundColor(0);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.filter_text_un));

        }
        // A new listener per bind captures the bind-time position.
        viewHolder.rootLayout.setOnClickListener(new PipFilterClickListener(this, position));
    }


    /**
     * Example: with 2 selected, selectPosition(5) redraws rows 2 and 5 and returns 2, so the
     * caller learns the old choice.
     */
    public int selectPosition(int position) {
        int lastSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelected);
        notifyItemChanged(selectedPosition);
        return lastSelected;
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero items.
        return filters == null ? 0 : filters.length;
    }

    OnFilterSelectListener selectListener;

    public void setSelectListener(OnFilterSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnFilterSelectListener {
        boolean onFilterSelect(FilterType filterType);
    }
}

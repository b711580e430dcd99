package com.dalroro.travelpictorial.adapter;

import android.view.View;

/**
 * Toggles the row's checkbox and the Photo's check flag together, then reports the unchecked list.
 */
class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final AlbumAdapter.AlbumViewHolder holder;
    final int position;

    AlbumClickListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            adapter.photos.get(position).setCheck(false);
            adapter.uncheckedPhotos.add(adapter.photos.get(position));
        } else {
            holder.checkBox.setChecked(true);
            adapter.photos.get(position).setCheck(true);
            adapter.uncheckedPhotos.remove(adapter.photos.get(position));
        }
        // The listener must be set before the first click, and it receives the shared
        // uncheckedPhotos list itself.
        adapter.onItemClickListener.onItemClick(v, position, adapter.uncheckedPhotos);
    }
}

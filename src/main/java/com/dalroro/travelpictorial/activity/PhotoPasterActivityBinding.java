/*
 * Binds fourteen views of PhotoPasterActivity's layout to its fields, including a RecyclerView for
 * the filter list, a progress bar and the bottom menu. The constructor resolves each id through
 * the Butter Knife Finder, and a missing or wrongly typed view makes it throw. unbind nulls the
 * same fields and then the target, so calling it twice throws.
 */
package com.dalroro.travelpictorial.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.StickerLayout;

public class PhotoPasterActivityBinding<T extends PhotoPasterActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here is what marks the binding as
   * already cleared.
   */
  protected T target;

  public PhotoPasterActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field only for a failure message. source is what the Finder
    // searches for the ids.
    target.tvpaster = finder.findRequiredViewAsType(source, R.id.tv_paster, "field 'tvpaster'", TextView.class);
    target.tvAlbum = finder.findRequiredViewAsType(source, R.id.tv_ablum, "field 'tvAlbum'", TextView.class);
    target.tvfilter = finder.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvfilter'", TextView.class);
    target.mAlbumLayout = finder.findRequiredViewAsType(source, R.id.fl_ablum, "field 'mAlbumLayout'", RelativeLayout.class);
    target.mFilterLayout = finder.findRequiredViewAsType(source, R.id.fl_filter, "field 'mFilterLayout'", RelativeLayout.class);
    target.mPasterLayout = finder.findRequiredViewAsType(source, R.id.fl_paster, "field 'mPasterLayout'", RelativeLayout.class);
    // filter_listView is the list that the template listener later scrolls with
    // smoothScrollToPosition.
    target.mFilterListView = finder.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'", RecyclerView.class);
    target.mFilterIcon = finder.findRequiredViewAsType(source, R.id.iv_filter, "field 'mFilterIcon'", ImageView.class);
    target.mPasterIcon = finder.findRequiredViewAsType(source, R.id.iv_paster, "field 'mPasterIcon'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // mStickerLayout is bound as StickerLayout here; the layout's view must be of that type.
    target.mStickerLayout = finder.findRequiredViewAsType(source, R.id.masktroundview, "field 'mStickerLayout'", StickerLayout.class);
    target.mMenuBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mMenuBottom'", LinearLayout.class);
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.notify_back_layout, "field 'mBtnBack'", RelativeLayout.class);
    target.mBtnSave = finder.findRequiredViewAsType(source, R.id.notify_navi_save, "field 'mBtnSave'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of nulling fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's view fields are null, so callbacks that still reach them would
    // fail.
    target.tvpaster = null;
    target.tvAlbum = null;
    target.tvfilter = null;
    target.mAlbumLayout = null;
    target.mFilterLayout = null;
    target.mPasterLayout = null;
    target.mFilterListView = null;
    target.mFilterIcon = null;
    target.mPasterIcon = null;
    target.mProgressBar = null;
    target.mStickerLayout = null;
    target.mMenuBottom = null;
    target.mBtnBack = null;
    target.mBtnSave = null;

    // Cleared last, so this is the state that the guard above checks.
    this.target = null;
  }
}

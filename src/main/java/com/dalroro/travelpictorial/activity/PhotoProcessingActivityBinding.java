/*
 * Binds seventeen views of PhotoProcessingActivity's layout to its fields. These include the
 * filter RecyclerView, the MaskTRoundView for the masked background and a PhotoView for the front
 * image. Each id is resolved through the Butter Knife Finder, and a missing view or a view of the
 * wrong type makes the constructor throw. unbind nulls the same fields and then the target, and a
 * second call throws.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.dalroro.travelpictorial.MaskTRoundView;
import com.dalroro.travelpictorial.R;

public class PhotoProcessingActivityBinding<T extends PhotoProcessingActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses a null value to detect a repeat
   * call.
   */
  protected T target;

  public PhotoProcessingActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field only for a failure message. source is what the Finder
    // searches for the ids.
    target.tvTemplate = finder.findRequiredViewAsType(source, R.id.tv_template, "field 'tvTemplate'", TextView.class);
    target.tvFrontfilter = finder.findRequiredViewAsType(source, R.id.tv_frontfilter, "field 'tvFrontfilter'", TextView.class);
    target.tvBgfilter = finder.findRequiredViewAsType(source, R.id.tv_bgfilter, "field 'tvBgfilter'", TextView.class);
    target.mFrontFilterLayout = finder.findRequiredViewAsType(source, R.id.fl_frontfilter, "field 'mFrontFilterLayout'", RelativeLayout.class);
    target.mAlbumLayout = finder.findRequiredViewAsType(source, R.id.fl_ablum, "field 'mAlbumLayout'", RelativeLayout.class);
    target.mBgFilterLayout = finder.findRequiredViewAsType(source, R.id.fl_bgfilter, "field 'mBgFilterLayout'", RelativeLayout.class);
    target.mTemplateLayout = finder.findRequiredViewAsType(source, R.id.fl_template, "field 'mTemplateLayout'", RelativeLayout.class);
    target.mFilterListView = finder.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'", RecyclerView.class);
    target.mFrontFilterIcon = finder.findRequiredViewAsType(source, R.id.iv_frontfilter, "field 'mFrontFilterIcon'", ImageView.class);
    target.mBgFilterIcon = finder.findRequiredViewAsType(source, R.id.iv_bg_filter, "field 'mBgFilterIcon'", ImageView.class);
    target.mTemplateIcon = finder.findRequiredViewAsType(source, R.id.iv_template, "field 'mTemplateIcon'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The view must be a MaskTRoundView, because the filter listener calls setBaseBitmap on this
    // field.
    target.mMaskTRoundView = finder.findRequiredViewAsType(source, R.id.masktroundview, "field 'mMaskTRoundView'", MaskTRoundView.class);
    // Bound as PhotoView, so the layout's image_front view must be of that type or binding fails.
    target.mFrontImage = finder.findRequiredViewAsType(source, R.id.image_front, "field 'mFrontImage'", PhotoView.class);
    target.mMenuBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mMenuBottom'", LinearLayout.class);
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.notify_back_layout, "field 'mBtnBack'", RelativeLayout.class);
    target.mBtnSave = finder.findRequiredViewAsType(source, R.id.notify_navi_save, "field 'mBtnSave'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's view fields are null, so any later view work would
    // fail.
    target.tvTemplate = null;
    target.tvFrontfilter = null;
    target.tvBgfilter = null;
    target.mFrontFilterLayout = null;
    target.mAlbumLayout = null;
    target.mBgFilterLayout = null;
    target.mTemplateLayout = null;
    target.mFilterListView = null;
    target.mFrontFilterIcon = null;
    target.mBgFilterIcon = null;
    target.mTemplateIcon = null;
    target.mProgressBar = null;
    target.mMaskTRoundView = null;
    target.mFrontImage = null;
    target.mMenuBottom = null;
    target.mBtnBack = null;
    target.mBtnSave = null;

    // Cleared after the fields so that the guard above trips on any later call.
    this.target = null;
  }
}

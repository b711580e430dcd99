/*
 * Binds nineteen views of a NewProcessingActivity layout to the activity's fields and clears them
 * again. The constructor looks up each view by resource id through the Butter Knife Finder and
 * stores it on the target. A missing or wrongly typed view makes the constructor throw rather than
 * leave a null field. unbind later sets every one of those fields to null and drops the target
 * reference. The two calls form a pair, and unbind may run only once per constructed binding.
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

public class NewProcessingActivityBinding<T extends NewProcessingActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. Its being null afterwards marks the binding as spent, which
   * is what the check at the start of unbind relies on.
   */
  protected T target;

  public NewProcessingActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string only names the field in a failure message. source is whatever object the
    // Finder searches for the ids.
    target.tvsave = finder.findRequiredViewAsType(source, R.id.tv_photo_save, "field 'tvsave'", TextView.class);
    target.tvfilter = finder.findRequiredViewAsType(source, R.id.tv_photo_filter, "field 'tvfilter'", TextView.class);
    target.tvpip = finder.findRequiredViewAsType(source, R.id.tv_photo_pip, "field 'tvpip'", TextView.class);
    target.tvpaster = finder.findRequiredViewAsType(source, R.id.tv_photo_paster, "field 'tvpaster'", TextView.class);
    target.msaveLayout = finder.findRequiredViewAsType(source, R.id.fl_photo_save, "field 'msaveLayout'", RelativeLayout.class);
    target.mFilterLayout = finder.findRequiredViewAsType(source, R.id.fl_photo_filter, "field 'mFilterLayout'", RelativeLayout.class);
    target.mpipLayout = finder.findRequiredViewAsType(source, R.id.fl_photo_pip, "field 'mpipLayout'", RelativeLayout.class);
    target.mpasterLayout = finder.findRequiredViewAsType(source, R.id.fl_photo_paster, "field 'mpasterLayout'", RelativeLayout.class);
    target.mFilterListView = finder.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'", RecyclerView.class);
    target.mImgSave = finder.findRequiredViewAsType(source, R.id.iv_photo_save, "field 'mImgSave'", ImageView.class);
    target.mImgFilter = finder.findRequiredViewAsType(source, R.id.iv_photo_filter, "field 'mImgFilter'", ImageView.class);
    target.mImgPip = finder.findRequiredViewAsType(source, R.id.iv_photo_pip, "field 'mImgPip'", ImageView.class);
    target.mImgPaster = finder.findRequiredViewAsType(source, R.id.iv_photo_paster, "field 'mImgPaster'", ImageView.class);
    // Each id is looked up on its own, so a layout must contain every one of these ids with a
    // matching widget type.
    target.mImgGoHome = finder.findRequiredViewAsType(source, R.id.photo_gohome, "field 'mImgGoHome'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mImgPhoto = finder.findRequiredViewAsType(source, R.id.processing_img, "field 'mImgPhoto'", ImageView.class);
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.notify_back_layout, "field 'mBtnBack'", RelativeLayout.class);
    target.mBtnHome = finder.findRequiredViewAsType(source, R.id.notify_goback_home, "field 'mBtnHome'", RelativeLayout.class);
    target.mMenuBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mMenuBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point any activity code that touches these fields sees null, so view work must
    // not run after unbind.
    target.tvsave = null;
    target.tvfilter = null;
    target.tvpip = null;
    target.tvpaster = null;
    target.msaveLayout = null;
    target.mFilterLayout = null;
    target.mpipLayout = null;
    target.mpasterLayout = null;
    target.mFilterListView = null;
    target.mImgSave = null;
    target.mImgFilter = null;
    target.mImgPip = null;
    target.mImgPaster = null;
    target.mImgGoHome = null;
    target.mProgressBar = null;
    target.mImgPhoto = null;
    target.mBtnBack = null;
    target.mBtnHome = null;
    target.mMenuBottom = null;

    // Cleared after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}

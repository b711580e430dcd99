/*
 * Butter Knife binder for EditMainTextActivity. The constructor fills twelve view fields of the
 * activity and gives four views (btn_ablum, image_real_bg, btn_save, btn_back) a debounced click
 * listener. The binder keeps those four views in private fields, so unbind can detach their
 * listeners after it nulls the activity's fields.
 */
package com.dalroro.travelpictorial.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class EditMainTextActivityBinder<T extends EditMainTextActivity> implements Unbinder {
    protected T target;
    /**
     * These hold the clickable views even where the activity has no field for them, as with
     * btn_save and btn_back, so unbind can still reach them.
     */
    private View viewBtnAlbum;
    private View viewImageRealBg;
    private View viewBtnSave;
    private View viewBtnBack;

  public EditMainTextActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each view that gets a listener: it is found once, then cast where the
    // activity has a field for it.
    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageBg = finder.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.tvDays = finder.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvMonthWeek = finder.findRequiredViewAsType(source, R.id.tv_month_week, "field 'tvMonthWeek'", TextView.class);
    target.editContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'editContent'", EditText.class);
    target.editLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'editLocation'", EditText.class);
    // Splitting the lookup into findRequiredView and castView lets the untyped view receive its
    // listener. The description string goes into the exception thrown when the id is missing.
    view = finder.findRequiredView(source, R.id.btn_ablum, "field 'btnAlbum' and method 'onViewClicked'");
    target.btnAlbum = finder.castView(view, R.id.btn_ablum, "field 'btnAlbum'", TextView.class);
    viewBtnAlbum = view;
    // The four click listeners are debounced, so a second click before the next main-loop pass is
    // dropped. All of them call onViewClicked.
    view.setOnClickListener(new AlbumClickListener(this, target));
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.constraintLayout = finder.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    view = finder.findRequiredView(source, R.id.image_real_bg, "field 'imageRealBg' and method 'onViewClicked'");
    target.imageRealBg = finder.castView(view, R.id.image_real_bg, "field 'imageRealBg'", ImageView.class);
    viewImageRealBg = view;
    view.setOnClickListener(new ImageRealBgClickListener(this, target));
    // btn_save and btn_back are looked up only to attach listeners, so no cast or activity field
    // is involved.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new SaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageBg = null;
    target.tvDays = null;
    target.tvMonthWeek = null;
    target.editContent = null;
    target.editLocation = null;
    target.btnAlbum = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.mainContent = null;
    target.constraintLayout = null;
    target.imageRealBg = null;

    // Clearing the listeners drops the views' references to the listeners, which hold this binder
    // and the activity.
    viewBtnAlbum.setOnClickListener(null);
    viewBtnAlbum = null;
    viewImageRealBg.setOnClickListener(null);
    viewImageRealBg = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

/*
 * Butter Knife binding for GuideActivity. The constructor finds the four required views by id and
 * stores them in the activity's fields, and it throws if one of them is missing. unbind nulls
 * those fields and the target.
 */
package com.dalroro.travelpictorial.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class GuideActivityUnbinder<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivScreen = finder.findRequiredViewAsType(source, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    target.ivSlide = finder.findRequiredViewAsType(source, R.id.iv_slide, "field 'ivSlide'", ImageView.class);
    target.iconShare = finder.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShare = null;
    target.ivScreen = null;
    target.ivSlide = null;
    target.iconShare = null;

    this.target = null;
  }
}

/*
 * Binds ShareImgActivity's top bar, share image, and the recur, go-home and share rows to fields,
 * and routes clicks on the back button and the share row to onViewClicked. unbind nulls every
 * field and detaches both click listeners. It then clears the target, so a repeated call throws
 * IllegalStateException.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class ShareImgActivityBinding<T extends ShareImgActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View shareView;

  public ShareImgActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The back button is both a field and a click source. findRequiredView fetches it once,
    // castView checks that it is an ImageView, and the untyped reference is kept so the listener
    // can be detached later.
    View view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new ShareImgBackListener(this, target));
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.imShare = finder.findRequiredViewAsType(source, R.id.im_share, "field 'imShare'", ImageView.class);
    target.llRecur = finder.findRequiredViewAsType(source, R.id.ll_recur, "field 'llRecur'", RelativeLayout.class);
    target.tvRecur = finder.findRequiredViewAsType(source, R.id.tv_recur, "field 'tvRecur'", TextView.class);
    target.ivRecur = finder.findRequiredViewAsType(source, R.id.iv_recur, "field 'ivRecur'", ImageView.class);
    target.llGoHome = finder.findRequiredViewAsType(source, R.id.ll_gohome, "field 'llGoHome'", RelativeLayout.class);
    target.tvGoHome = finder.findRequiredViewAsType(source, R.id.tv_gohome, "field 'tvGoHome'", TextView.class);
    target.ivGoHome = finder.findRequiredViewAsType(source, R.id.iv_gohome, "field 'ivGoHome'", ImageView.class);
    // Same pattern as the back button, with the share row cast to RelativeLayout.
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new ShareImgShareListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.rlTop = null;
    target.imShare = null;
    target.llRecur = null;
    target.tvRecur = null;
    target.ivRecur = null;
    target.llGoHome = null;
    target.tvGoHome = null;
    target.ivGoHome = null;
    target.llShare = null;

    // Listeners are detached through backView and shareView, which still hold the views after the
    // target fields above have been nulled.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}

/*
 * Bottom dialog with share and close icons. ButterKnife binds three image views from dialog_share
 * and routes their clicks to one ShareListener. showAtBottom sizes the window full width at the
 * screen bottom before showing it, and onStop hides the system bars again.
 */
package com.dalroro.travelpictorial.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalroro.travelpictorial.R;

public class ShareDialog extends Dialog {
    private ShareListener shareListener;
    @BindView(R.id.im_circle)
    ImageView imCircle;
    @BindView(R.id.im_close)
    ImageView imClose;
    @BindView(R.id.im_wx)
    ImageView imWx;

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Binding happens here, so hideCircleButton and click handling work as soon as the dialog
        // is constructed.
        initView();
    }

    public void initView() {
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
    }

    public void hideCircleButton(){
        // GONE also removes the icon's space from the layout.
        imCircle.setVisibility(View.GONE);
    }

    public void setOnShareWxOnClickListener(ShareListener listener){
        shareListener = listener;
    }



    /**
     * A ShareListener must be set before any icon is tapped, since each case calls it directly.
     */
    @OnClick({R.id.im_wx, R.id.im_circle, R.id.im_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_wx:
                shareListener.onWxClick();
                break;
            case R.id.im_circle:
                shareListener.onCircleClick();
                break;
            case R.id.im_close:
                shareListener.onCloseClick();
                break;
        }
    }

    public interface ShareListener {
        public void onWxClick();
        public void onCloseClick();
        public void onCircleClick();
    }

    public void showAtBottom() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are applied before show(), so the first frame already appears full width
        // at the bottom with these window animations.
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.share_dialog_anim_style);
        window.setGravity(Gravity.BOTTOM);
        show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭后重新隐藏系统栏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}

/*
 * Shows a saved image and offers sharing plus two navigation rows. onCreate compresses the file
 * named by the "result" extra into shareBitmap and shows it. The share row opens a ShareDialog
 * whose callbacks pass that bitmap to shareImage with SHARE_MEDIA.WEIXIN or WEIXIN_CIRCLE. The
 * home and recur rows use touch events: ACTION_DOWN swaps in the pressed icon and colour, and
 * ACTION_UP restores them and navigates, the recur row going to PhotoSelectorActivity according to
 * the "source" extra set by launch.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.base.ShareBaseActivity;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.widget.ShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import id.zelory.compressor.Compressor;

import java.io.File;

public class ShareImgActivity extends ShareBaseActivity implements View.OnTouchListener, ShareDialog.ShareListener{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.im_share)
    ImageView imShare;
    @BindView(R.id.ll_share)
    RelativeLayout llShare;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_gohome)
    ImageView ivGoHome;
    @BindView(R.id.tv_gohome)
    TextView tvGoHome;
    @BindView(R.id.ll_gohome)
    RelativeLayout llGoHome;
    @BindView(R.id.iv_recur)
    ImageView ivRecur;
    @BindView(R.id.tv_recur)
    TextView tvRecur;
    @BindView(R.id.ll_recur)
    RelativeLayout llRecur;

    ShareDialog shareDialog;

    /**
     * Null when "result" is missing or empty; otherwise decoded once in onCreate and reused for
     * every share.
     */
    Bitmap shareBitmap;

    private UMShareListener shareListener = new ShareImgActivityShareListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2);
        ButterKnife.bind(this);

        // Touch rather than click listeners, so the rows can show a pressed state between down and
        // up.
        llGoHome.setOnTouchListener(this);
        llRecur.setOnTouchListener(this);

        if(!TextUtils.isEmpty(getIntent().getStringExtra("result"))){
            File file = new File(getIntent().getStringExtra("result"));
            shareBitmap = compressToBitmap(new Compressor(this), file);
        }

        imShare.setImageBitmap(shareBitmap);
        Toast.makeText(this,"图片已保存到相册",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.btn_back, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_share:
                // A new dialog per tap replaces the field; the dialog callbacks dismiss whatever
                // shareDialog holds, so they rely on it being set here first.
                shareDialog = new ShareDialog(ShareImgActivity.this, R.style.showDialog);
                shareDialog.setOnShareWxOnClickListener(this);
                shareDialog.showAtBottom();
                break;
        }
    }

    /**
     * "source" should be "pip" or "paster" for the recur row to navigate; any other value, or
     * null, leaves that row inert on release.
     */
    public static void launch(Activity context, String path, String from) {
        Intent intent = new Intent(context, ShareImgActivity.class);
        intent.putExtra("result", path);
        intent.putExtra("source", from);
        context.startActivity(intent);
    }

    @Override
    public void onWxClick() {
        EventTracker.trackEvent(getApplicationContext(), "save_shareFriends");
        shareDialog.dismiss();

        shareImage(shareBitmap, SHARE_MEDIA.WEIXIN, shareListener);
    }

    @Override
    public void onCircleClick() {
        shareDialog.dismiss();
        EventTracker.trackEvent(getApplicationContext(), "share_picture");
        shareImage(shareBitmap, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
    }

    @Override
    public void onCloseClick() {
        shareDialog.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.ll_gohome:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    ivGoHome.setImageResource(R.mipmap.photo_gohome);
                    tvGoHome.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    ivGoHome.setImageResource(R.mipmap.share_gohome);
                    tvGoHome.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
                    // Starts MainActivity without finishing, so this screen stays on the back
                    // stack.
                    startActivity(new Intent(this,MainActivity.class));
                }
                break;
            case R.id.ll_recur:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // Tracked once per tap, on its down event.
                    EventTracker.trackEvent(getApplicationContext(), "recur_photo");
                    ivRecur.setImageResource(R.mipmap.share_down_secur);
                    tvRecur.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    ivRecur.setImageResource(R.mipmap.share_secur);
                    tvRecur.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));

                    // The isEmpty check comes first so the equals calls never run on a null extra;
                    // "pip" maps to "Homepip" and "paster" to "Homepaster".
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("source"))){
                        if(getIntent().getStringExtra("source").equals("pip")){
                            PhotoSelectorActivity.start(this,"Homepip");
                        }else if(getIntent().getStringExtra("source").equals("paster")){
                            PhotoSelectorActivity.start(this,"Homepaster");
                        }
                    }
                }
                break;
        }
        return true;
    }
}

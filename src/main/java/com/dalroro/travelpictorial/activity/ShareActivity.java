/*
 * Displays a finished image and shares it through the Umeng share API. The file path arrives in
 * the "result" extra, normally set by launch. onCreate compresses that file into shareBitmap with
 * compressToBitmap from ShareBaseActivity and shows it in a circular view; the share handlers pass
 * the same bitmap, a SHARE_MEDIA target and shareListener to shareImage. A progress bar follows
 * onPageShown and onPageHidden, and onDestroy recycles the bitmap and drops the listener.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.base.ShareBaseActivity;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import id.zelory.compressor.Compressor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ShareActivity extends ShareBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_container)
    FrameLayout mContainerFrameView;
    @BindView(R.id.btn_goback)
    Button mGobackBtn;
    @BindView(R.id.btn_more)
    Button mMoreBtn;
    @BindView(R.id.image_circle)
    ImageView imageCircle;
    @BindView(R.id.tv_share_text)
    TextView tvShareText;
    @BindView(R.id.image_friend)
    ImageView imageFriend;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.image_result)
    CircleImageView mResultImageView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Null when the "result" extra is missing or empty; otherwise owned by this activity and
     * recycled in onDestroy, so it must not be used after that.
     */
    Bitmap shareBitmap;

    private UMShareListener shareListener = new ShareActivityShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);

        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so no File is
        // built from either.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("result"))){
            File file = new File(getIntent().getStringExtra("result"));
            shareBitmap =  compressToBitmap(new Compressor(this), file);
        }
        // Runs even when shareBitmap is null, which leaves the image view empty.
        mResultImageView.setImageBitmap(shareBitmap);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onPageShown() {
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageHidden() {
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_processing_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Puts the path under the "result" key that onCreate reads; the calling activity stays on the
     * back stack.
     */
    public static void launch(Activity context, String path) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("result", path);
        context.startActivity(intent);
    }

    /**
     * Both analytics events are sent before the share starts; shareWXFriend sends none. The View
     * parameter fits the signature Android requires for layout onClick handlers.
     */
    public void shareWXCircle(View v) {
        EventTracker.trackEvent(getApplicationContext(), "share_picture");
        EventTracker.trackEvent(getApplicationContext(), "share_picture_ablum");
        shareImage(shareBitmap, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
    }

    public void shareWXFriend(View v) {
        shareImage(shareBitmap, SHARE_MEDIA.WEIXIN, shareListener);
    }

    /**
     * Starts a new screen without finishing this one, so back returns here; onClickBack follows
     * the same pattern with MainActivity.
     */
    public void onClickMore(View v) {
        startActivity(new Intent(this, CameraActivity.class));
    }

    public void onClickBack(View v) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no path was given and nothing was decoded.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        shareListener = null;
    }

}

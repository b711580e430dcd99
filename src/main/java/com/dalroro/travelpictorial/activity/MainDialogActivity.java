/*
 * Shows a picture, given as a file path, in a dialog-style screen and lets the user save it or
 * share it to the share SDK's WEIXIN or WEIXIN_CIRCLE target. start passes the path, and startEdit
 * also sets the edit flag, which changes only the names of the logged events. onCreate sizes the
 * preview to a third of the screen and compresses the file into bitmap. Each save and share action
 * then uses that bitmap.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalroro.magicfilter.util.DensityUtils;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.base.ShareBaseActivity;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import id.zelory.compressor.Compressor;

public class MainDialogActivity extends ShareBaseActivity {

    @BindView(R.id.btn_save)
    ImageView saveBtn;

    @BindView(R.id.image_pic)
    ImageView bgImageView;

    private Bitmap bitmap;

    /**
     * The parent id closes the screen like the close button, so a tap on the root view dismisses
     * it.
     */
    @OnClick({R.id.btn_close, R.id.btn_wx_circle, R.id.btn_wx, R.id.btn_save, R.id.parent})
    public void share(View view) {
        switch (view.getId()) {
            case R.id.parent:
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_save:
                // In edit mode every action logs the same event name; otherwise each action logs
                // its own.
                if (editMode) {
                    EventTracker.trackEvent(getApplicationContext(), "save_edit_picture");
                } else {
                    EventTracker.trackEvent(getApplicationContext(), "main_save_picture");
                }
                // Saved under a timestamp with second resolution plus ".jpg"; the toast appears
                // only when the save returns a non-empty result, but the screen closes either way.
                String destinationFileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                        .format(new Date()) + ".jpg";
                String resultUri = saveBitmapToCamera(bitmap, destinationFileName, true);
                if (!TextUtils.isEmpty(resultUri)) showToast("保存成功");
                finish();
                break;
            case R.id.btn_wx:
                if (editMode) {
                    EventTracker.trackEvent(getApplicationContext(), "save_edit_picture");
                } else {
                    EventTracker.trackEvent(getApplicationContext(), "share_calender_to_wx");
                }
                shareImage(bitmap, SHARE_MEDIA.WEIXIN, shareListener);
                break;
            case R.id.btn_wx_circle:
                if (editMode) {
                    EventTracker.trackEvent(getApplicationContext(), "save_edit_picture");
                } else {
                    EventTracker.trackEvent(getApplicationContext(), "home_share_circles");
                }
                shareImage(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
                break;
        }

    }

    /**
     * Set from the "edit" extra in onCreate; false when the extra is missing, as with start.
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dialog);
        ButterKnife.bind(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bgImageView.getLayoutParams();
        // Each side is a third of the screen, for example 360x640 on a 1080x1920 screen.
        layoutParams.height = DensityUtils.getScreenHeight(getApplication()) / 3;
        layoutParams.width = DensityUtils.getScreenWidth(getApplication()) / 3;
        bgImageView.setLayoutParams(layoutParams);
        String picPath = getIntent().getStringExtra("sharePic");
        editMode = getIntent().getBooleanExtra("edit", false);
        // Without a path no bitmap is loaded and the preview stays empty.
        if (!TextUtils.isEmpty(picPath)) {
            // Compresses to at most the screen's width and height at quality 95 before decoding,
            // which keeps the bitmap used for save and share no larger than the screen.
            bitmap = compressToBitmap(new Compressor(this)
                    .setMaxHeight(DensityUtils.getScreenHeight(this))
                    .setMaxWidth(DensityUtils.getScreenWidth(this))
                    .setQuality(95), new File(picPath));
            bgImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Created along with the activity and passed to both share calls.
     */
    private UMShareListener shareListener = new ShareResultListener(this);

    public static void start(Activity activity, String picturePath) {
        Intent i = new Intent(activity, MainDialogActivity.class);
        i.putExtra("sharePic", picturePath);
        activity.startActivity(i);
    }

    /**
     * Same as start but sets "edit" to true, so the actions log the edit event names.
     */
    public static void startEdit(Activity activity, String picturePath) {
        Intent i = new Intent(activity, MainDialogActivity.class);
        i.putExtra("sharePic", picturePath);
        i.putExtra("edit", true);
        activity.startActivity(i);
    }

}

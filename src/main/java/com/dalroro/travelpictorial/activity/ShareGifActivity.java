/*
 * Shows a GIF from the "gifpath" extra and offers three actions: save a copy into the DCIM/Camera
 * album, share it to WEIXIN, or go back to TakeVideoActivity. Saving runs createSaveDir and then
 * copyFileToAlbum, which streams the GIF into a new uniquely named file and asks the media scanner
 * to index it. Sharing first checks that WEIXIN is installed, then opens a ShareDialog with its
 * circle button hidden. onWxClick sends the file with an explicit ACTION_SEND intent, and Umeng
 * share results are forwarded from onActivityResult.
 */
package com.dalroro.travelpictorial.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.helper.DisplayUtil;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.helper.FileHelper;
import com.dalroro.travelpictorial.widget.ShareDialog;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import pl.droidsonroids.gif.GifImageView;

public class ShareGifActivity extends AppCompatActivity implements ShareDialog.ShareListener{

    @BindView(
            R.id.giv)
    GifImageView giv;
    ShareDialog shareDialog;

    String gifPath;
    File gifFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_gif);
        ButterKnife.bind(this);

        File newFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Camera");
        Log.e("newFile",newFile.getAbsolutePath());

        //适配
        Point size =new Point();
        // The display width in pixels sets both sides, giving a square: on a 1080-pixel-wide
        // screen, (int)(1080 * 0.7) = 756, so the view is 756 by 756.
        getWindowManager().getDefaultDisplay().getSize(size);
        // The cast only holds while the GIF view's parent in activity_share_gif is a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giv.getLayoutParams();
        params.width = (int) (size.x * 0.7);
        params.height = (int) (size.x * 0.7);
        giv.setLayoutParams(params);
        gifPath = getIntent().getStringExtra("gifpath");
        // gifPath must be present; new File(null) throws NullPointerException before anything is
        // shown.
        giv.setImageURI(Uri.fromFile(new File(gifPath)));
    }

    @OnClick({R.id.ll_save, R.id.ll_share, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_save:
                EventTracker.trackEvent(getApplicationContext(), "gif_save_local");
                createSaveDir();
                // The boolean from copyFileToAlbum alone picks the success or failure toast.
                boolean saved = copyFileToAlbum(gifPath, FileHelper.getSavePath() + System.currentTimeMillis());
                Toast.makeText(getApplicationContext(), saved ? "已保存" : "保存失败", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_share:
                EventTracker.trackEvent(getApplicationContext(), "gif_save_share_weixin");
                //分享到微信
                if (!DisplayUtil.isWeixinInstalled(ShareGifActivity.this)) {
                    Toast.makeText(getApplicationContext(), "您未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareDialog = new ShareDialog(ShareGifActivity.this, R.style.showDialog);
                // With the circle button hidden, onWxClick is the only share callback this dialog
                // drives, which is why onCircleClick does nothing.
                shareDialog.hideCircleButton();
                shareDialog.setOnShareWxOnClickListener(this);
                shareDialog.showAtBottom();
                break;
            case R.id.ll_back:
                EventTracker.trackEvent(getApplicationContext(), "gif_save_again");
                startActivity(new Intent(this, TakeVideoActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onWxClick() {
        shareDialog.dismiss();
        Intent intent=new Intent();
        // Explicit component inside package com.tencent.mm; startActivity throws
        // ActivityNotFoundException if that activity is absent, which the install check in
        // onViewClicked guards against.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);//"android.intent.action.SEND"
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(gifPath)));
        startActivity(intent);
    }

    @Override
    public void onCircleClick() {

    }

    @Override
    public void onCloseClick() {
        shareDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟分享
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, TakeVideoActivity.class));
        finish();
    }

    /**
     * Returns false when the DCIM/Camera folder cannot be created or when any step of creating or
     * copying the file throws; true otherwise.
     */
    public boolean copyFileToAlbum(String origin, String dest) {
        boolean fileCopied = true;
        File album = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        if (!album.exists()) {
            if (!album.mkdirs()) {
                return false;
            }
        }
        try {
            // createTempFile adds its own random part between the prefix and ".gif" and creates
            // the empty file, so repeated saves in the same millisecond still get distinct names.
            File file = File.createTempFile("旅行画报" + "_" + System.currentTimeMillis(), ".gif", album);
            if (!file.exists()) {
                file.mkdir();
            }

            // try-with-resources closes both streams even when a read or write fails; a missing
            // origin throws FileNotFoundException here and the method returns false.
            try (InputStream in = new FileInputStream(origin);
                 OutputStream out = new FileOutputStream(file)) {

                byte[] buffer = new byte[1024];
                int read;
                // read gives -1 at end of stream and never 0 for a 1024-byte buffer, so > 0 ends
                // the loop exactly at the end.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }

            Uri uri = Uri.fromFile(file);
            // Broadcast after the copy so the gallery indexes the finished file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();

            fileCopied = false;
        }

        return fileCopied;
    }

    /**
     * Creates the FileHelper save directory if needed; the mkdirs outcome is not checked and the
     * return value is always null.
     */
    public String createSaveDir() {
        File shareDir = new File(FileHelper.getSavePath());
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        return null;
    }

    //保存后 扫描
    private void notifyMediaScan(String path) {

        try {
            File file = null;
            String dir = file.getPath();
            File newFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "Camera");
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
            String fileName = "IMG" + System.currentTimeMillis() + ".jpg";
            String filePath = newFile.getPath() + "/" + fileName;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + filePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Turns a video into GIF frames and encodes them. onCreate asks for storage permissions, opens the
 * video from the "videopath" extra or a fixed fallback path, and reads its duration, which it
 * splits into 15 intervals. It then starts FrameExtractTask and AssetLoadTask on two background
 * threads that share this activity's fields, and a GifHandler built with the activity is kept in
 * handler. encodeGif sets up a Gifflen encoder reporting to GifSaveListener and runs GifEncodeTask
 * on another thread. scaleAndRotate and mergeBitmaps are helpers that reshape a frame and draw one
 * bitmap over another.
 */
package com.dalroro.travelpictorial.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.lchad.gifflen.Gifflen;
import com.dalroro.travelpictorial.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class GifActivity extends AppCompatActivity {

    FFmpegMediaMetadataRetriever retriever;
    int duration;
    int frameInterval;
    List<Bitmap> frames;

    RecyclerView previewList, resultList;
    List<Bitmap> bitmapList;

    List<Bitmap> scaledBitmaps;

    Gifflen gifEncoder;
    String outputPath;
    Bitmap[] frameArray;

    private int screenWidth = 480;
    private int screenHeight = 800;

    int readySignals = 0;
    List<Bitmap> decodedFrames = new ArrayList<>();
    Handler handler = new GifHandler(this);

    /**
     * Encoder settings are a 256-color palette, a delay of 100 and quality 10; the output path is
     * set before the encoding thread starts.
     */
    void encodeGif(final Bitmap[] frames) {
        gifEncoder = new Gifflen.Builder()
                .color(256)
                .delay(100)
                .quality(10)
                .listener(new GifSaveListener(this))
                .build();
        // A fixed file name at the root of external storage, so every encoding writes to the same
        // file.
        outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "gifflen11223sapmle.gif";
        new Thread(new GifEncodeTask(this, frames)).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        //获取传递的路径
        String path = getIntent().getStringExtra("videopath");
        //申请权限
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 10086);
        //获取视频的总时长
        retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(path != null ? path : "/sdcard/finish.mp4");
        } catch (Exception e) {
            e.printStackTrace();
            retriever.release();
            Toast.makeText(this, "视频读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String extractMetadata = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
        Matrix matrix = new Matrix();
        matrix.postScale(screenWidth, screenHeight);
        // The duration key gives milliseconds, so a 9000 ms video yields a 600 ms interval;
        // integer division truncates, so a 100 ms video yields 6.
        duration = Integer.valueOf(extractMetadata);//时长
        frameInterval = duration / 15;//帧间隔
        frames = new ArrayList<>();
        new Thread(new FrameExtractTask(this)).start();
        new Thread(new AssetLoadTask(this)).start();
    }

    /**
     * Opens and decodes the named asset; returns null when opening or decoding fails.
     */
    Bitmap loadAssetBitmap(String bmp) {
        InputStream bmpStream;
        AssetManager asManager = getResources().getAssets();
        Bitmap b = null;

        try {
            bmpStream = asManager.open(bmp);
            b = BitmapFactory.decodeStream(bmpStream);
            bmpStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return b;
    }

    /**
     * Scales a frame to half the screen width with one factor, keeping its aspect ratio, and then
     * turns it 90 degrees. With a 1080 px wide screen a 1280x720 frame is scaled by 540/1280 to
     * 540x304 and after the turn is about 304x540.
     */
    public Bitmap scaleAndRotate(Bitmap originBitmap){
        //首先获取原始图片的宽高
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        float newWidth = 0;
        float newHeight = 0;
        float scaleWidth = 0.f;
        float scaleHeight = 0.f;
        //获取屏幕的宽高
        float screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        float screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        newWidth = screenWidth / 2;
        newHeight = screenWidth / 2;

        Log.d("screen", screenWidth + "");
        //按照目标宽高以及原始宽度获取缩放的比例
        // 注意 这个newHeight 是经过屏幕的宽度计算出来的
        scaleWidth = newWidth / width;
        scaleHeight = newHeight / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //旋转90度，postRotate 保留之前设置的缩放
        matrix.postRotate(90);
        //利用matrix生成新的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(originBitmap,0,0,width,height,matrix,true);
        return bitmap;
    }

    /**
     * Returns null, after logging both arguments, if either bitmap is null or recycled. Otherwise
     * the back bitmap is copied into a mutable RGB_565 bitmap, which drops alpha, and the whole
     * front bitmap is stretched over it: destRect holds the front's bounds and is used as the
     * source rectangle, while srcRect holds the back's bounds and is used as the target.
     */
    public static Bitmap mergeBitmaps(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap bitmap = null;
        if (backBitmap != null && !backBitmap.isRecycled() && frontBitmap != null && !frontBitmap.isRecycled()) {
            bitmap = backBitmap.copy(Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(bitmap);
            Rect srcRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
            Rect destRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());
            canvas.drawBitmap(frontBitmap, destRect, srcRect, null);
        } else {
            Log.e("GifActivity", "backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
        }
        return bitmap;
    }
}

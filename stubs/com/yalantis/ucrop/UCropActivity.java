// Replacement for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity): no UI; crops the
// centre of the source to the requested aspect ratio, writes it as JPEG to the destination and returns.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = getContentResolver().openOutputStream(destination)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Without a ratio the whole image is kept.
            if (ratioX > 0 && ratioY > 0) {
                float ratio = ratioX / ratioY;
                if (w > h * ratio) {
                    w = Math.round(h * ratio);
                } else {
                    h = Math.round(w / ratio);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}

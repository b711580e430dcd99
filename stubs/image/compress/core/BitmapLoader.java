// Stands in for the outside bitmap loading/compressing library the app imported under several package
// names (image.compress.core and four others): decodes an image file no larger than given bounds.
package image.compress.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

public class BitmapLoader {
    private int maxWidth;
    private int maxHeight;

    /** The bounds start as the display size. */
    public BitmapLoader(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxWidth = metrics.widthPixels;
        maxHeight = metrics.heightPixels;
    }

    public BitmapLoader setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public BitmapLoader setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** JPEG quality for encoding; a decoded bitmap is not re-encoded, so compressToBitmap ignores it. */
    public BitmapLoader setQuality(int quality) {
        return this;
    }

    /** Decodes file subsampled, then scaled down to fit the bounds; null if it is not an image. */
    public Bitmap compressToBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        float ratio = Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight);
        // The largest power of two that keeps the decoded image at least as big as the fitted size.
        options.inSampleSize = Integer.highestOneBit(Math.max(1, (int) (1 / ratio)));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}

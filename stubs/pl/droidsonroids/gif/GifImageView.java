// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose native decoder cannot
// load here: a plain ImageView, so a GIF set through setImageResource/setImageURI/src shows its first
// frame (the platform bitmap decoder reads only that one).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

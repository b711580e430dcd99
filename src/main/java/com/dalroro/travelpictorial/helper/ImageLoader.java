package com.dalroro.travelpictorial.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image URL into an ImageView through Glide; the placeholder stays when the URL is empty
 * or fails. It reads the SOURCE cache, where MainActivity's online load keeps the picture.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder).into(imageView);
    }
}

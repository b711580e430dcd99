package com.dalroro.travelpictorial.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into an ImageView through Glide; the placeholder stays when the URL is empty
 * or fails.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).into(imageView);
    }
}

package com.dalroro.travelpictorial.helper.glide;

import android.content.Context;

import com.bumptech.glide.m;
import com.bumptech.glide.n;

import java.io.InputStream;

/**
 * 不安全的 Glide
 */

public class UnsafeOkHttpGlideModule implements com.bumptech.glide.d.a_2 {

    /**
     * Leaves the builder unchanged.
     */
    @Override
    public void a(Context context, n builder) { }

    /**
     * Attaches the OkHttp loader for urls.
     *
     * @param context  your application's context.
     * @param registry the registry in which to attach the module's components.
     */
    @Override
    public void a(Context context, m registry) {
        // Registers OkHttpLoaderFactory for com.bumptech.glide.load.c.e models, producing
        // InputStream and using the shared client.
        registry.a(
                com.bumptech.glide.load.c.e.class,
                InputStream.class,
                new OkHttpModelLoader.OkHttpLoaderFactory()
        );
    }

}

package com.dalroro.travelpictorial.helper.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.InputStream;

/**
 * 不安全的 Glide
 */

public class UnsafeOkHttpGlideModule implements com.bumptech.glide.module.GlideModule {

    /**
     * Leaves the builder unchanged.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) { }

    /**
     * Attaches the OkHttp loader for urls.
     *
     * @param context  your application's context.
     * @param registry the registry in which to attach the module's components.
     */
    @Override
    public void registerComponents(Context context, Glide registry) {
        // Registers OkHttpLoaderFactory for com.bumptech.glide.load.model.GlideUrl models, producing
        // InputStream and using the shared client.
        registry.register(
                com.bumptech.glide.load.model.GlideUrl.class,
                InputStream.class,
                new OkHttpModelLoader.OkHttpLoaderFactory()
        );
    }

}

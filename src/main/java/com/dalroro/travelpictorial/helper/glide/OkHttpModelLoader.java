package com.dalroro.travelpictorial.helper.glide;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * 使用 OkHttp 从 URL 读取数据
 */

public class OkHttpModelLoader implements ModelLoader<com.bumptech.glide.load.model.GlideUrl, InputStream> {
    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Returns a fetcher that loads the given url with the client.
     *
     * @param model  The url to load data from.
     * @param width  The requested width in pixels.
     * @param height The requested height in pixels.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(com.bumptech.glide.load.model.GlideUrl model, int width, int height) {
        // width and height are not used. Each call makes a new fetcher that shares this loader's
        // client.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class OkHttpLoaderFactory implements ModelLoaderFactory<com.bumptech.glide.load.model.GlideUrl, InputStream> {
        /**
         * volatile with the second null check inside the lock ensures only one client is built per
         * process and that other threads see it fully built.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        /**
         * 默认客户端
         * @return 客户端
         */
        private static OkHttpClient getDefaultClient() {
            if (sharedClient == null) {
                synchronized (OkHttpLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = OkHttpClientFactory.createClient();
                    }
                }
            }
            return sharedClient;
        }

        public OkHttpLoaderFactory() {
            // The no-argument form always uses the shared client; pass a client to the other
            // constructor to use a different one.
            this(getDefaultClient());
        }

        public OkHttpLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Builds a model loader that uses this factory's client.
         *
         * @param context      A {@link Context}.
         * @param multiFactory Factory for other model loaders.
         */
        @Override
        public ModelLoader<com.bumptech.glide.load.model.GlideUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory multiFactory) {
            // Both arguments are ignored; every loader gets this factory's client.
            return new OkHttpModelLoader(client);
        }

        /**
         * Does nothing, so the shared client outlives the factory.
         */
        @Override
        public void teardown() {

        }
    }
}

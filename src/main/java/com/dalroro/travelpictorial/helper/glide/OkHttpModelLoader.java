package com.dalroro.travelpictorial.helper.glide;

import android.content.Context;

import com.a.a.ai;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.p;

import java.io.InputStream;

/**
 * 使用 OkHttp 从 URL 读取数据
 */

public class OkHttpModelLoader implements o<com.bumptech.glide.load.c.e, InputStream> {
    private final ai client;

    public OkHttpModelLoader(ai client) {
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
    public com.bumptech.glide.load.a.c_2<InputStream> a(com.bumptech.glide.load.c.e model, int width, int height) {
        // width and height are not used. Each call makes a new fetcher that shares this loader's
        // client.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class OkHttpLoaderFactory implements p<com.bumptech.glide.load.c.e, InputStream> {
        /**
         * volatile with the second null check inside the lock ensures only one client is built per
         * process and that other threads see it fully built.
         */
        private static volatile ai sharedClient;
        private ai client;

        /**
         * 默认不安全客户端
         * @return 客户端
         */
        private static ai getDefaultClient() {
            if (sharedClient == null) {
                synchronized (OkHttpLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = UnsafeClientFactory.createClient();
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

        public OkHttpLoaderFactory(ai client) {
            this.client = client;
        }

        /**
         * Builds a model loader that uses this factory's client.
         *
         * @param context      A {@link Context}.
         * @param multiFactory Factory for other model loaders.
         */
        @Override
        public o<com.bumptech.glide.load.c.e, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 multiFactory) {
            // Both arguments are ignored; every loader gets this factory's client.
            return new OkHttpModelLoader(client);
        }

        /**
         * Does nothing, so the shared client outlives the factory.
         */
        @Override
        public void a() {

        }
    }
}

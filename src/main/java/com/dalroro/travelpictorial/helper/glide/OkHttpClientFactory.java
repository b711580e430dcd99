package com.dalroro.travelpictorial.helper.glide;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;

import java.util.Arrays;

/**
 * Glide 使用的客户端
 */

public class OkHttpClientFactory {
    /**
     * Each call builds a new client; OkHttpLoaderFactory caches one. Any exception during setup is
     * rethrown unchecked.
     */
    public static OkHttpClient createClient() {
        OkHttpClient client;

        try {

              /* build the client with the platform's default certificate and host name checks */
            client = new OkHttpClient();
            // Use HTTP/1.1 only
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return client;
    }
}

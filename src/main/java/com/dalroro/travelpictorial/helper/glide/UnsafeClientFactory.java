package com.dalroro.travelpictorial.helper.glide;

import com.a.a.ai;
import com.a.a.ak;

import java.util.Arrays;

/**
 * Glide 使用的客户端
 */

public class UnsafeClientFactory {
    /**
     * Each call builds a new client; OkHttpLoaderFactory caches one. Any exception during setup is
     * rethrown unchecked.
     */
    public static ai createClient() {
        ai client;

        try {

              /* build the client with the platform's default certificate and host name checks */
            client = new ai();
            // Use HTTP/1.1 only
            client.a(Arrays.asList(ak.HTTP_1_1));

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return client;
    }
}

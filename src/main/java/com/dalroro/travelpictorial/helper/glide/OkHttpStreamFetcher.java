package com.dalroro.travelpictorial.helper.glide;

import com.a.a.ai;
import com.a.a.al;
import com.a.a.ar;
import com.a.a.at;
import com.bumptech.glide.t;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 输入流见 {@link com.bumptech.glide.load.a.c_2}
 */

public class OkHttpStreamFetcher implements com.bumptech.glide.load.a.c_2 {

    @Override
    public Object a(t priority) throws Exception {
        // Delegates to openStream with the same priority.
        return openStream(priority);
    }

    private final ai client;
    private final com.bumptech.glide.load.c.e glideUrl;
    private InputStream stream;
    private at response;

    public OkHttpStreamFetcher(ai client, com.bumptech.glide.load.c.e glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    /**
     * 开始读取输入流
     * @param priority 优先级
     * @return 输入流
     */
    public InputStream openStream(t priority) throws Exception {
        // Every header from glideUrl is copied onto the request before it is sent.
        al.a_2 requestBuilder = new al.a_2().a(glideUrl.b());
        for (Map.Entry<String, String> headerEntry : glideUrl.c().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.b(key, headerEntry.getValue());
        }
        al request = requestBuilder.d();
        ar okHttpResponse = client.a(request).a();
        // The response is stored before the status check so a() can close it even when the request
        // fails.
        response = okHttpResponse.h();
        // When d() is false, an IOException carrying c() is thrown and stream stays null.
        if (!okHttpResponse.d()) {
            throw new IOException("Request failed with code: " + okHttpResponse.c());
        }

        long contentLength = response.b();
        stream = com.bumptech.glide.h.b_2.a(response.d(), contentLength);
        return stream;
    }

    /**
     * Closes the stream and the response body, ignoring errors.
     */
    @Override
    public void a() {
        // Closes stream first, then response. The method can be called before openStream, because
        // null fields are skipped.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (response != null) {
            try {
                response.close();
            } catch (IOException ignored) {
                // Ignored
            }
        }
    }

    /**
     * Returns the id of the url loaded by this fetcher.
     */
    @Override
    public String b() {
        // Used as the load's id, so the same id means the same entry.
        return glideUrl.d();
    }

    /**
     * Cancelling is not supported.
     */
    @Override
    public void c() {
    }
}

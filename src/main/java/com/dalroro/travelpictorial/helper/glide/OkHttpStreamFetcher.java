package com.dalroro.travelpictorial.helper.glide;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 输入流见 {@link com.bumptech.glide.load.data.DataFetcher}
 */

public class OkHttpStreamFetcher implements com.bumptech.glide.load.data.DataFetcher {

    @Override
    public Object loadData(Priority priority) throws Exception {
        // Delegates to openStream with the same priority.
        return openStream(priority);
    }

    private final OkHttpClient client;
    private final com.bumptech.glide.load.model.GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpStreamFetcher(OkHttpClient client, com.bumptech.glide.load.model.GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    /**
     * 开始读取输入流
     * @param priority 优先级
     * @return 输入流
     */
    public InputStream openStream(Priority priority) throws Exception {
        // Every header from glideUrl is copied onto the request before it is sent.
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        Response okHttpResponse = client.newCall(request).execute();
        // The response is stored before the status check so cleanup() can close it even when the request
        // fails.
        responseBody = okHttpResponse.body();
        // When isSuccessful() is false, an IOException carrying code() is thrown and stream stays null.
        if (!okHttpResponse.isSuccessful()) {
            throw new IOException("Request failed with code: " + okHttpResponse.code());
        }

        long contentLength = responseBody.contentLength();
        stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    /**
     * Closes the stream and the response body, ignoring errors.
     */
    @Override
    public void cleanup() {
        // Closes stream first, then response. The method can be called before openStream, because
        // null fields are skipped.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (responseBody != null) {
            try {
                responseBody.close();
            } catch (IOException ignored) {
                // Ignored
            }
        }
    }

    /**
     * Returns the id of the url loaded by this fetcher.
     */
    @Override
    public String getId() {
        // Used as the load's id, so the same id means the same entry.
        return glideUrl.getCacheKey();
    }

    /**
     * Cancelling is not supported.
     */
    @Override
    public void cancel() {
    }
}

/*
 * Delegates every hostname check to the platform's default HttpsURLConnection verifier and returns
 * its answer unchanged.
 */
package com.dalroro.travelpictorial.helper.glide;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DefaultHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

/*
 * Sends blocking HTTP requests and returns the body as a UTF-8 string. GET sends the URL alone,
 * and POST first URL-encodes name/value pairs into a form body. Both share execute, which opens
 * the connection, writes any body and reads the reply whole.
 */
package com.galrovio.mobilerechargenew;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class CustomHttpClient {

    public static final int HTTP_TIMEOUT = 30 * 1000;

    public static String executeHttpGet(String url) throws Exception {
        return execute(url, null);
    }

    public static String executeHttpPost(String url, List<NameValuePair> postParameters) throws Exception {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : postParameters) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return execute(url, body.toString());
    }

    private static String execute(String url, String postBody) throws Exception {
        // Only spaces are escaped here, so callers must encode any other special characters
        // themselves.
        HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        conn.setConnectTimeout(HTTP_TIMEOUT);
        conn.setReadTimeout(HTTP_TIMEOUT);
        if (postBody != null) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(postBody.getBytes("UTF-8"));
            out.close();
        }
        // A status of 400 or above reads the error stream, so error pages come back as text
        // instead of an exception. If that stream is null, an empty string is returned.
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while (in != null && (n = in.read(buffer)) > 0) {
            result.write(buffer, 0, n);
        }
        conn.disconnect();
        return result.toString("UTF-8");
    }
}

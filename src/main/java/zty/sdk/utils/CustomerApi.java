/*
 * Customer-service requests. submitQuestion posts one feedback form to SERVER_URL +
 * "/feedback/submit" as URL-encoded fields title, category (1-6), content and image0..imageN, one
 * per Base64 image of the "@mz@"-joined list (an empty list sends no image field). It blocks, so
 * callers run it on a worker thread, and returns the reply body, or null when the request fails.
 * post is the one form request that GameSDK's calls go through as well.
 */
package zty.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import zty.sdk.game.Constants;

public final class CustomerApi {

    public static String submitQuestion(final String images, final String title, final int categoryType, final String content) {
        try {
            StringBuilder body = new StringBuilder("title=").append(URLEncoder.encode(title, "UTF-8"))
                    .append("&category=").append(categoryType)
                    .append("&content=").append(URLEncoder.encode(content, "UTF-8"));
            if (!StringUtil.isEmpty(images)) {
                String[] parts = images.split("@mz@");
                for (int i = 0; i < parts.length; i++) {
                    body.append("&image").append(i).append('=').append(URLEncoder.encode(parts[i], "UTF-8"));
                }
            }
            return post("/feedback/submit", body.toString());
        } catch (IOException e) {
            Util_G.debug_e("CustomerApi", "submitQuestion failed: " + e);
            return null;
        }
    }

    /**
     * Posts a URL-encoded form to SERVER_URL + path and returns the reply body.
     */
    public static String post(final String path, final String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Constants.SERVER_URL + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        return reply.toString("UTF-8");
    }
}

/*
 * Sends a form POST on a new background thread and hands the result back on the main thread. The
 * request body is the encoded params map. A 200 answer's body goes to onResponse. Any other
 * status, or an IOException such as a timeout, unreachable host or malformed address, goes to
 * onCancel.
 */
package com.sdk.taptapshare.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LrHttpAsyTask {

    /**
     * Every call makes a new object; no state is kept between requests.
     */
    public static LrHttpAsyTask newInstance() {
        return new LrHttpAsyTask();
    }

    /**
     * Posts params form-encoded to the SDK server on a new thread. The server's base address is the
     * system property lr.sdk.url, read at each call; url is one of the HttpUrl paths.
     */
    public void doPost(Context context, final String url, final HashMap<String, Object> params, final LrHttpCallBack callBack) {
        // The base is read at each call, so setting lr.sdk.url to base B makes the notice request
        // go to B followed by "/sdk/notice/list". When the property is unset, the built-in default
        // base is used.
        final String address = System.getProperty("lr.sdk.url", "http://sdk.example.invalid") + url;
        // One new thread per request, with no pool and no limit on how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder form = new StringBuilder();
                    // HashMap order is unspecified, so the order of fields in the body can change
                    // between runs.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        // Keys and values are UTF-8 form-encoded, so "a b" becomes "a+b", and a
                        // null value becomes the text "null".
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    // Ten seconds to connect and ten seconds for each read wait.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // For any status other than 200, body stays null and the response is not read.
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        // Reads in 4096-byte chunks until the stream ends, then decodes the whole
                        // body as UTF-8.
                        while ((n = in.read(buffer)) != -1) {
                            bytes.write(buffer, 0, n);
                        }
                        in.close();
                        body = bytes.toString("UTF-8");
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    Log.e("tag", "请求失败：" + url + " " + e.getMessage());
                }
                // null means no 200 answer, so the callback gets onCancel.
                final String response = body;
                // Posting to the main looper is what lets LrHttpCallBack promise main-thread
                // callbacks.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            callBack.onResponse(response);
                        } else {
                            callBack.onCancel();
                        }
                    }
                });
            }
        }).start();
    }
}

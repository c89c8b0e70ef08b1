/*
 * Wraps HttpURLConnection for blocking requests and puts JSON and threading on top of it. request
 * moves raw bytes, requestJson turns JSONObject bodies and answers into UTF-8 text, and postAsync
 * runs requestJson on a shared thread pool and posts the outcome to the main looper. execute and
 * runOnMain are those same two hops, also used by BitmapUtil. The blocking methods must not be
 * called on the main thread, where Android rejects network access.
 */
package com.calvira.sdk.util.common;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's requests to its server: JSON over HTTP, made off the main thread.
 */
public class HttpUtil {

    public interface Callback {
        /** On the main thread: the answer, or null with the error. */
        void onResult(JSONObject response, Exception error);
    }

    /**
     * A cached pool makes threads as needed and reuses idle ones, so parallel requests don't queue
     * behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** GET when body is null, else POST of the body. */
    public static byte[] request(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for waiting on data; a timeout surfaces as an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                // Required before getOutputStream can be used for the body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Any status but 200, including other 2xx codes such as 204, is treated as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return FileUtil.readAll(in);
            }
        } finally {
            // In finally so the connection is released on success and on every exception.
            connection.disconnect();
        }
    }

    public static JSONObject requestJson(String url, JSONObject body) throws IOException, JSONException {
        // A null JSONObject becomes a null byte body, which makes request send a GET.
        byte[] answer = request(url, body == null ? null : body.toString().getBytes("UTF-8"));
        // Throws JSONException when the answer isn't a JSON object.
        return new JSONObject(new String(answer, "UTF-8"));
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runOnMain(Runnable task) {
        // The task is queued, not run inline, even when this is called on the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Sends body to url off the main thread; callback, if any, gets the answer on the main thread. */
    public static void postAsync(final String url, final JSONObject body, final Callback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                Exception error = null;
                try {
                    response = requestJson(url, body);
                } catch (Exception e) {
                    LogUtil.debugM("request failed: " + url + " " + e);
                    error = e;
                }
                // With no callback the outcome is dropped; failures are still logged above.
                if (callback != null) {
                    // Final copies, since the inner Runnable can only capture effectively final
                    // values.
                    final JSONObject result = response;
                    final Exception failure = error;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result, failure);
                        }
                    });
                }
            }
        });
    }
}

/*
 * Sends text bodies to the server through one shared OkHttp client. Each outcome, a response body
 * or an error, is delivered to a ResultCallback on the Android main thread, so callers can touch
 * views directly. postDataAsync enqueues the call, and OkHttp's worker thread then reads the body
 * or sees the failure. Both paths post to the main looper through a Handler. A non-2xx status is
 * turned into an IOException and reported through onError, just like a network failure.
 */
package com.caldavel.base;

import android.os.Handler;
import android.os.Looper;

import com.caldavel.okhttp3.Call;
import com.caldavel.okhttp3.Callback;
import com.caldavel.okhttp3.MediaType;
import com.caldavel.okhttp3.OkHttpClient;
import com.caldavel.okhttp3.Request;
import com.caldavel.okhttp3.RequestBody;
import com.caldavel.okhttp3.Response;

import java.io.IOException;

public class HttpFactory {
    /**
     * The client is created once when the class loads, and every request shares its connection
     * pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs data as the body and calls back on the main thread.
     */
    public static void postDataAsync(String url, String data, final ResultCallback<String> callback) {
        // The body is always sent as UTF-8 text/plain, whatever the string holds, such as the
        // Base64 ciphertext from DesCbcUtil.
        final Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), data)).build();
        // enqueue returns at once; exactly one of the two methods below runs later on a worker
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Throwing here sends a status such as 500 through the same catch as a
                        // failed read, so onError gets "HTTP 500".
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body must be read here, before the finally closes the response. A read
                    // inside the posted Runnable would run after the close.
                    final String body = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    // This catches both the status error and a failed read; in either case the
                    // success Runnable is never posted.
                    onError(request, e, callback);
                } finally {
                    // Closing in finally releases the connection on every path, including both
                    // error paths.
                    response.close();
                }
            }
        });
    }

    /**
     * This is the shared failure path. It posts to the main looper like a success does, so the
     * caller always handles results on one thread.
     */
    private static void onError(final Request request, final Exception e, final ResultCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * T is the type of a successful result; postDataAsync always uses String.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}

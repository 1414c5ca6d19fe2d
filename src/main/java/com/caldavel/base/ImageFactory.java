package com.caldavel.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageFactory {

    /**
     * Fetches the image off the main thread and sets it on the main thread; an empty URL or a
     * failure leaves the view as it is.
     */
    public static void loadImageView(Context context, final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // One plain thread per call, so the main thread never waits on the network or on decoding.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null for data it cannot decode. The view is then left as
                    // it is.
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures are only printed. The caller is never told.
                    System.out.println(e.toString());
                }
            }
        }).start();
    }
}

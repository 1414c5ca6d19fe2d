package com.caldavel.gmsupersdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class KroSignUtil {

    /** Starts the game of that package when it is installed, else opens its store page. */
    public static void startGame(Activity activity, String id) {
        // This is null when the package is not installed or has no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(id);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        }
        // With no app to handle market: links, this throws ActivityNotFoundException.
        activity.startActivity(intent);
    }
}

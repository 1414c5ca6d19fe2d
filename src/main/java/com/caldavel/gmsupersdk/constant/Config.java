/*
 * Lazily loads the typefaces fonts/font1.ttf through font4.ttf from assets. Each is cached in a
 * shared array, so later calls return the same Typeface. getFontN uses slot N-1, and the context
 * is used only on each font's first load.
 */
package com.caldavel.gmsupersdk.constant;

import android.content.Context;
import android.graphics.Typeface;

public class Config {
    private static final Config instance = new Config();
    private final Typeface[] fonts = new Typeface[4];

    public static Config getInstance() {
        return instance;
    }

    /** The typeface of assets/fonts/font{number}.ttf, loaded once. */
    private Typeface getFont(Context context, int number) {
        // number must be 1 to 4: 4 maps to slot 3, while 5 throws ArrayIndexOutOfBoundsException.
        if (fonts[number - 1] == null) {
            fonts[number - 1] = Typeface.createFromAsset(context.getAssets(), "fonts/font" + number + ".ttf");
        }
        return fonts[number - 1];
    }

    public Typeface getFont1(Context context) {
        return getFont(context, 1);
    }

    public Typeface getFont2(Context context) {
        return getFont(context, 2);
    }

    public Typeface getFont3(Context context) {
        return getFont(context, 3);
    }

    public Typeface getFont4(Context context) {
        return getFont(context, 4);
    }
}

/*
 * The same outline drawing as StrokeTextView, with the outline colour set to white after the
 * parent constructor has applied its own.
 */
package com.caldavel.gmsupersdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A StrokeTextView with a white outline.
 */
public class StrokeWhiteTextView extends StrokeTextView {

    public StrokeWhiteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setTextColor(Color.WHITE);
    }
}

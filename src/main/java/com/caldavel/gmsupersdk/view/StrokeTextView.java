/*
 * Draws outlined text using a second TextView that is never attached and is built from the same
 * attributes, with a stroke paint. Each onDraw draws that outline first and this view's own filled
 * text on top. The outline copies the text and gravity and is sized to this view on every draw, so
 * both layouts line up. Subclasses change only the outline's colour, and setStrokeTypeFace changes
 * only the outline's typeface.
 */
package com.caldavel.gmsupersdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text as an outline in the stroke colour, then filled.
 */
public class StrokeTextView extends TextView {
    /** Lays out the same text and draws it as the outline. */
    protected final TextView outline;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline = new TextView(context, attrs);
        outline.setBackground(null);
        outline.setTextColor(Color.parseColor("#5A3A1E"));
        outline.getPaint().setStyle(Paint.Style.STROKE);
        // The width is 4 px. The stroke is centred on the glyph edges, so about half of it lies
        // outside the letters.
        outline.getPaint().setStrokeWidth(4);
    }

    public void setStrokeTypeFace(Typeface typeface) {
        outline.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is copied only when it differs, so an unchanged text is not set again on every
        // frame.
        if (!TextUtils.equals(outline.getText(), getText())) {
            outline.setText(getText());
        }
        outline.setGravity(getGravity());
        outline.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        outline.layout(0, 0, getWidth(), getHeight());
        outline.draw(canvas);
        // The fill is drawn after the outline, so it covers the inner half of the stroke.
        super.onDraw(canvas);
    }
}

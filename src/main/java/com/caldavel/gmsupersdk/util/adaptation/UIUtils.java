/*
 * Rescales a view tree laid out for a 1080-px-wide design to the real screen width. It multiplies
 * fixed sizes and margins in place. register computes the factor once, and scale walks the tree
 * depth-first. Calling register twice on the same tree scales it twice.
 */
package com.caldavel.gmsupersdk.util.adaptation;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    private static final float DESIGN_WIDTH = 1080f;
    private static final UIUtils instance = new UIUtils();

    public static UIUtils getInstance() {
        return instance;
    }

    /** Scales the fixed px sizes and margins of the view and its children from the 1080-px design to the screen. */
    public void register(View view) {
        // On a 720-px-wide screen the factor is 0.667, so a width of 300 becomes 200.
        scale(view, view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    private void scale(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes change, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay as
            // they are.
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                // Each margin is rounded on its own; padding and text size are left unchanged.
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), scale);
            }
        }
    }
}

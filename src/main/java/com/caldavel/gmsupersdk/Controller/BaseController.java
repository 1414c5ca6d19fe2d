/*
 * Each tab subclass inflates its layout once, registers itself in the dialog's shared controller
 * list and wires up its tab button. A tap swaps the shared content frame over to this tab's view.
 * It then tells every registered controller which type is now shown, so each button updates its
 * selected state, and finally asks the subclass to reload its data. Registration happens in the
 * constructor, so a tap reaches only the controllers built by then.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.view.StrokeTextView;

/**
 * A tab of the store: a tap on its button shows its view in the store's content and refreshes it.
 */
public abstract class BaseController<T> {
    protected final Context context;
    protected final View view;
    private final ImageView dayButton;
    private final int type;

    public BaseController(Context context, ImageView dayButton, final GMStoreDialog gmStoreDialog, final FrameLayout content,
                          String layout, final int type, String title, T data) {
        this.context = context;
        this.dayButton = dayButton;
        this.type = type;
        // The view is inflated with content as its parent for layout params but is not attached;
        // the tap handler attaches it.
        view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", layout), content, false);
        gmStoreDialog.controllers.add(this);
        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeAllViews();
                content.addView(view);
                // For example, tapping the type-128 button deselects the type-21 button and
                // selects the 128 one.
                for (BaseController<?> controller : gmStoreDialog.controllers) {
                    controller.refreshTab(type);
                }
                // Data reloads on every tap, including taps on a tab that is already shown.
                refreshData();
            }
        });
    }

    protected abstract void refreshData();

    /** Marks this tab's button selected when the tab of that type is shown. */
    protected void refreshTab(int position) {
        dayButton.setSelected(position == type);
    }

    /**
     * A null or empty stringName keeps the current text and changes only the enabled state.
     */
    protected void RefreshButton(StrokeTextView button, boolean enabled, String stringName) {
        button.setEnabled(enabled);
        if (!TextUtils.isEmpty(stringName)) {
            button.setText(MResource.getIdByName(context, "string", stringName));
        }
    }
}

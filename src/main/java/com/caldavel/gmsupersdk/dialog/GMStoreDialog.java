/*
 * A full-screen store dialog that owns the list the tab controllers register in. Its constructor
 * inflates the layout, then builds the questionnaire tab and the games tab over the single content
 * frame. It clicks the questionnaire button last, so that tab's view is shown and its load starts
 * as soon as the dialog exists, before show().
 */
package com.caldavel.gmsupersdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldavel.gmsupersdk.Controller.BaseController;
import com.caldavel.gmsupersdk.Controller.Game128Controller;
import com.caldavel.gmsupersdk.Controller.WJDCController;
import com.caldavel.gmsupersdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The store: a tab button for each controller above one content area; the questionnaire opens first.
 */
public class GMStoreDialog extends Dialog {
    public final List<BaseController<?>> controllers = new ArrayList<>();

    public GMStoreDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(MResource.getIdByName(activity, "layout", "gm_store_dialog"));
        FrameLayout content = findViewById(MResource.getIdByName(activity, "id", "gm_store_content"));
        ImageView wjdcButton = findViewById(MResource.getIdByName(activity, "id", "gm_store_tab_21"));
        new WJDCController(activity, this, content, wjdcButton);
        new Game128Controller(activity, this, content, findViewById(MResource.getIdByName(activity, "id", "gm_store_tab_128")));
        // Clicking after both tabs exist lets refreshTab reach both, leaving only the
        // questionnaire button selected.
        wjdcButton.performClick();
    }
}

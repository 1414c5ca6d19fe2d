/*
 * A plain dialog that inflates the rules layout and puts the given text in its text view; showing
 * it is left to the caller.
 */
package com.caldavel.gmsupersdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.caldavel.gmsupersdk.util.MResource;

/**
 * Shows the rules.
 */
public class RuleDiceDialog extends Dialog {

    public RuleDiceDialog(Context context, String rules) {
        super(context);
        setContentView(MResource.getIdByName(context, "layout", "gm_dialog_rule"));
        ((TextView) findViewById(MResource.getIdByName(context, "id", "gm_rule_text"))).setText(rules);
    }
}

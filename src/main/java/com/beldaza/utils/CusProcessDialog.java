/*
 * A small dialog that shows a message while the SDK waits on its server.
 */
package com.beldaza.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public class CusProcessDialog extends Dialog {

    public CusProcessDialog(Context context, String message, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "zq_loading_process_dialog_anim"));
        ((TextView) findViewById(MResource.getIdByName(context, "id", "loading_text"))).setText(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}

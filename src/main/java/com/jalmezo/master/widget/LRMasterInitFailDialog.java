/*
 * A plain alert that shows a message and an OK button.
 */
package com.jalmezo.master.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 初始化失败提示: the message and one button that closes the dialog.
 */
public class LRMasterInitFailDialog extends AlertDialog {

    public LRMasterInitFailDialog(Activity activity, String message) {
        super(activity);
        // Only the message is set; the dialog has no title.
        setMessage(message);
        // A button without a listener still dismisses the dialog.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}

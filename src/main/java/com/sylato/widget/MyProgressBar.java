/*
 * Wraps a non-cancelable dialog whose only content is a progress spinner, optionally titled.
 * dismiss is the same as hide, and both do nothing when the dialog is not showing.
 */
package com.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 等待设备应答时的进度圈，以不可取消的对话框显示
 */
public class MyProgressBar {
    private final Dialog dialog;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, String content) {
        dialog = new Dialog(context);
        // The back key cannot close it, so the owner has to call hide or dismiss.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        if (content != null) {
            dialog.setTitle(content);
        }
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        hide();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

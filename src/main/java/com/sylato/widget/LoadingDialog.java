/*
 * Dialog built in code with a progress spinner followed by a text view. setContent replaces the
 * text at any time, and nothing sets it initially, so it starts empty.
 */
package com.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈与一行提示
 */
public class LoadingDialog extends Dialog {
    private final TextView content;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Paddings here are raw pixels, not density-independent units.
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        content = new TextView(context);
        content.setPadding(24, 0, 0, 0);
        layout.addView(content);
        setContentView(layout);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}

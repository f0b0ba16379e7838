/*
 * Thin chained wrapper over the platform AlertDialog.Builder that exposes only a message and a
 * negative button.
 */
package com.example.bexiak.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：new AlertDialog(ctx).builder().setMsg(..).setNegativeButton(..).show()
 */
public class AlertDialog {

    private Context context;
    private android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be called before setMsg, setNegativeButton or show, which all use the builder it
     * creates; calling it again discards earlier settings.
     */
    public AlertDialog builder() {
        builder = new android.app.AlertDialog.Builder(context);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        // Adapts the dialog callback to a View listener by passing it the pressed button view; the
        // dialog still closes after the click, as usual.
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }
}

/*
 * Shows a modal dialog in the BaseLoadingDialog style with a fixed message, which a touch outside
 * does not dismiss.
 */
package com.ixtatra.gonghui.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {

    private final String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.BaseLoadingDialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.loading_dialog_message)).setText(message);
    }
}

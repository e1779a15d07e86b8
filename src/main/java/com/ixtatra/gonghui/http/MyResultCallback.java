/*
 * Ties a loading dialog to the lifecycle of an OkHttp request: onBefore shows it when the show
 * flag is set, and onAfter dismisses it. The constructors only set the context, message, cancel
 * behaviour and show flag that showDialog reads later, or supply a ready LoadingDialog. The dialog
 * is built on first show and kept in a field, so a reused callback instance shows the same dialog
 * again.
 */
package com.ixtatra.gonghui.http;

import android.content.Context;
import android.content.DialogInterface;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.utils.LoadingDialog;

/**
 * 自定义Http请求结果处理
 */
public abstract class MyResultCallback<T> extends OkHttpClientManager.ResultCallback<T> {

    /**
     * Used to build the dialog and also checked in dismissDialog, where a null context means
     * nothing is dismissed.
     */
    private Context context;
    //是否可以取消
    private boolean cancelable = true;
    //消息内容
    private String message = "加载中...";
    //是否弹出progressDialog
    private boolean isShowProgressDialog = true;

    /**
     * Null until the first showDialog call, unless the last constructor supplies it.
     */
    private LoadingDialog progressDialog;

    public MyResultCallback(Context context) {
        super();
        this.context = context;
    }


    /**
     * @param message 加载提示语
     */
    public MyResultCallback(Context context, String message) {
        super();
        this.context = context;
        this.message = message;
    }

    /**
     * @param message 加载提示语
     */
    public MyResultCallback(Context context, String message, boolean isShowProgressDialog) {
        super();
        this.context = context;
        this.isShowProgressDialog = isShowProgressDialog;
        this.message = message;
    }

    /**
     * @param cancelable 加载弹出框允许消失
     * @param message    加载提示语
     */
    public MyResultCallback(Context context, boolean cancelable, String message) {
        super();
        this.context = context;
        this.cancelable = cancelable;
        this.message = message;
    }

    /**
     * @param cancelable setting false 加载弹出框 点击外部和回退均不消失 true 加载弹出框允许消失
     */
    public MyResultCallback(Context context, boolean cancelable) {
        super();
        this.context = context;
        this.cancelable = cancelable;
    }

    /**
     * @param isShowProgressDialog 是否弹出加载框
     */
    public MyResultCallback(boolean isShowProgressDialog, Context context) {
        super();
        this.context = context;
        this.isShowProgressDialog = isShowProgressDialog;
    }

    /**
     * showDialog builds and configures a dialog only when the field is null. A dialog passed here
     * is therefore shown as the caller set it up, and the message and cancelable fields are not
     * applied to it.
     */
    public MyResultCallback(Context context, LoadingDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    public void onBefore(Request request) {
        super.onBefore(request);
        if (isShowProgressDialog) showDialog();
    }

    /**
     * Runs whether or not a dialog was shown; with no dialog, the null check in dismissDialog
     * makes this do nothing.
     */
    public void onAfter() {
        dismissDialog();
    }

    /**
     * 取消进度弹出框
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing() && context != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示进度弹出框
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context, message);
            progressDialog.setCancelable(cancelable);
        }
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

}

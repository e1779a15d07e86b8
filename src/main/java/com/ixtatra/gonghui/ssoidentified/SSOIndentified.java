package com.ixtatra.gonghui.ssoidentified;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixtatra.ssoidentified.bean.TokenBean;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 电子商圈单点登录：用会员 id 向认证服务换取令牌，商户页面凭令牌识别会员。
 */
public class SSOIndentified {

    private static final String IDENTIFIED_URL = "http://api.memberapp.example/vun-member/sso/identified";

    private static final OkHttpClient client = new OkHttpClient();

    private final String uid;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SSOIndentified(String uid) {
        this.uid = uid;
    }

    /**
     * Posts the member id and reports the token and status of the reply, or the failure (no
     * answer, an HTTP error, or a reply that is not a token), on the main thread.
     */
    public void indentifiedLogin(final NetCallBack callBack) {
        Request request = new Request.Builder()
                .url(IDENTIFIED_URL)
                .post(new FormEncodingBuilder().add("uid", uid == null ? "" : uid).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverError(callBack, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    deliverError(callBack, new IOException("HTTP " + response.code()));
                    return;
                }
                final TokenBean bean;
                try {
                    bean = new Gson().fromJson(response.body().string(), TokenBean.class);
                } catch (RuntimeException e) {
                    deliverError(callBack, e);
                    return;
                }
                if (bean == null) {
                    deliverError(callBack, new IOException("empty reply"));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(bean.getVuntoken(), bean.getStatus());
                    }
                });
            }
        });
    }

    private void deliverError(final NetCallBack callBack, final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }
}

package com.ixtatra.gonghui.ssoidentified;

import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.ssoidentified.bean.TokenBean;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子商圈单点登录：用会员 id 向认证服务换取令牌，商户页面凭令牌识别会员。
 */
public class SSOIndentified {

    private static final String IDENTIFIED_URL = "http://api.memberapp.example/vun-member/sso/identified";

    /**
     * Sent as the "uid" form field.
     */
    private final String uid;

    public SSOIndentified(String uid) {
        this.uid = uid;
    }

    /**
     * Posts the member id and reports the token and status of the reply, or the failure (no
     * answer, an HTTP error, or a reply that is not a token), on the main thread.
     */
    public void indentifiedLogin(final NetCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        // Asynchronous: the method returns at once, and only the callback reports the outcome.
        OkHttpClientManager.postAsyn(IDENTIFIED_URL, params, new OkHttpClientManager.ResultCallback<TokenBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(TokenBean bean) {
                // Both fields are passed through unchecked. A status other than "1" still arrives
                // here, not in onError.
                callBack.onSuccess(bean.getVuntoken(), bean.getStatus());
            }
        });
    }
}

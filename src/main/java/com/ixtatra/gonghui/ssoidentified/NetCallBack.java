package com.ixtatra.gonghui.ssoidentified;

/**
 * 单点登录认证的结果回调，在主线程调用。
 */
public interface NetCallBack {

    /**
     * @param token    the token the e-commerce pages expect in the "vuntoken" header
     * @param userName the status the server returned with it; "1" means the member was identified
     */
    void onSuccess(String token, String userName);

    /**
     * Receives the request's exception unchanged. No token is available in that case.
     */
    void onError(Throwable e);
}

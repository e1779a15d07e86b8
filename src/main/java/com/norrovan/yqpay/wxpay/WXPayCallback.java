/*
 * Receives the raw SDK payment response that WXPay.setResp forwards.
 */
package com.norrovan.yqpay.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WXPayCallback
{

    public void wxPayCallback(BaseResp resp);
}

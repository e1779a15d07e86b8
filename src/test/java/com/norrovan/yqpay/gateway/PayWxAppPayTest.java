/*
 * Sends a WeChat app order through PaymentGateway.wxAppPay to the local backend. It then reads
 * back the recorded request to check the fields the gateway adds, the dropped empty Body, and an
 * RSA signature over the rest.
 */
package com.norrovan.yqpay.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatra.gonghui.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** PaymentGateway.wxAppPay: the order filled in, signed with the pay key and posted to the gateway. */
@RunWith(RobolectricTestRunner.class)
public class PayWxAppPayTest {

    @Test
    public void aWeChatAppOrderReachesTheGatewaySigned() throws Exception {
        Backend backend = AppRun.backend();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(512);
            KeyPair pair = generator.generateKeyPair();
            Map<String, String> params = new HashMap<String, String>();
            params.put("MerId", "M100");
            params.put("TradeNo", "T1");
            params.put("TotalFee", "0.01");
            // A space, an ampersand and Chinese text check that Subject arrives unchanged after
            // form encoding.
            params.put("Subject", "会费 2024&5月");
            params.put("Body", "");
            params.put("TradeDate", "20240501");
            params.put("TradeTime", "120000");
            params.put("InputCharset", "UTF-8");
            String answer = PaymentGateway.getInstance(RuntimeEnvironment.getApplication())
                    .wxAppPay(params, Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()), "RSA");
            // The backend's gateway answers TradeStatus=P because nothing marked the trade as
            // paid.
            assertEquals("TradeNo=T1&TradeStatus=P", answer);

            Backend.Call call = backend.last("/mag-unify/gateway/receiveOrder.do");
            assertEquals("POST", call.method);
            Map<String, String> sent = new HashMap<String, String>(call.fields);
            // OrderStartTime is TradeDate followed by TradeTime, 20240501 then 120000. Removing
            // SignType inside this expression also keeps it out of the string verified below.
            assertEquals("mag_wx_app_pay/ANDROID/20240501120000/会费 2024&5月/RSA", sent.get("Service") + "/"
                    + sent.get("DeviceType") + "/" + sent.get("OrderStartTime") + "/" + sent.get("Subject") + "/" + sent.remove("SignType"));
            assertFalse(sent.containsKey("Body"));
            // With Sign and SignType removed, the remaining fields, sorted and unencoded, must be
            // exactly what was signed with SHA1withRSA.
            byte[] sign = Base64.getDecoder().decode(sent.remove("Sign"));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(pair.getPublic());
            verifier.update(PaymentGateway.buildQueryString(sent, false).getBytes("UTF-8"));
            assertTrue(verifier.verify(sign));
        } finally {
            // Stopping the backend in finally shuts its servers down even when an assertion fails.
            backend.stop();
        }
    }
}

/*
 * Checks that ResourceUtil.parseXml turns a unified-order XML reply into a result object, and that
 * input which is not that reply gives null. It also checks that the random string and trade number
 * helpers return the requested length in the expected characters.
 */
package com.ixtatra.gonghui.activity.myself.pay.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

/** ResourceUtil: WeChat's unified order XML into OrderResult, random strings and trade numbers. */
@RunWith(RobolectricTestRunner.class)
public class PayResourceUtilTest {

    /**
     * Encodes the text as UTF-8, so the Chinese error description reaches the parser as it is
     * written.
     */
    private static ByteArrayInputStream xml(String text) throws Exception {
        return new ByteArrayInputStream(text.getBytes("UTF-8"));
    }

    @Test
    public void readsTheOrderResultAndMakesRandomValues() throws Exception {
        String order = "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg>OK</return_msg>"
                + "<appid>wx1</appid><result_code>FAIL</result_code><err_code_des>订单已支付</err_code_des>"
                + "<prepay_id>wx201410272009395522657a690389285100</prepay_id></xml>";
        // Gson leaves out null fields, so appid, which has no field here, does not appear. A FAIL
        // result_code is still parsed, with its err_code_des kept as errorDesc.
        assertEquals("{\"returnCode\":\"SUCCESS\",\"returnMsg\":\"OK\",\"resultCode\":\"FAIL\",\"errorDesc\":\"订单已支付\","
                + "\"prepayId\":\"wx201410272009395522657a690389285100\"}", new Gson().toJson(ResourceUtil.parseXml(xml(order))));
        // Well-formed XML that is not an order reply, and text that is not XML at all, both give
        // null rather than an empty result.
        assertNull(ResourceUtil.parseXml(xml("<html>404</html>")));
        assertNull(ResourceUtil.parseXml(xml("not xml")));

        // Only length and alphabet can be checked, since both values are random: letters and
        // digits for the string, digits only for the trade number.
        assertTrue(ResourceUtil.createRandomString(32).matches("[0-9a-zA-Z]{32}"));
        assertTrue(ResourceUtil.generateOutTradeNo(16).matches("[0-9]{16}"));
    }
}

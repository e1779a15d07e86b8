/*
 * Pins the signing rules of PaymentGateway against one fixed order: which parameters are left out,
 * how the sorted query string looks raw and URL-encoded, and how the MD5 and RSA signs are made
 * from it.
 */
package com.norrovan.yqpay.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The yqpay signing rules of PaymentGateway: sorted query string, filtering, MD5 and RSA signs. */
public class PaymentGatewaySignTest {

    /**
     * Seven entries, four of which filtering drops: the empty Memo, the null Extra, the old Sign
     * and the lowercase signtype.
     */
    private static Map<String, String> order() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("TradeNo", "T001");
        params.put("Amount", "12.50");
        params.put("Subject", "会费 2024");
        params.put("Memo", "");
        params.put("Extra", null);
        params.put("Sign", "old");
        params.put("signtype", "MD5");
        return params;
    }

    @Test
    public void queryStringIsSortedAndFilteredAndOptionallyEncoded() {
        Map<String, String> filtered = PaymentGateway.filterEmptyParams(order());
        assertEquals(3, filtered.size());
        assertEquals("Amount=12.50&Subject=会费 2024&TradeNo=T001",
                PaymentGateway.buildQueryString(filtered, false));
        // The encoded form turns each UTF-8 byte of the Chinese text into %XX and the space into
        // +.
        assertEquals("Amount=12.50&Subject=%E4%BC%9A%E8%B4%B9+2024&TradeNo=T001",
                PaymentGateway.buildQueryString(filtered, true));
        assertEquals(7, order().size());
    }

    @Test
    public void md5SignCoversFilteredParamsAndKey() throws Exception {
        Map<String, String> params = order();
        Map<String, String> signed = PaymentGateway.signParams(params, "MD5", "secret", "UTF-8");
        // The key is appended straight after the query string, with no separator, before hashing.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest("Amount=12.50&Subject=会费 2024&TradeNo=T001secret".getBytes("UTF-8"));
        // %032x gives 32 lowercase hex digits, zero-padded when the digest begins with zero bits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), signed.get("Sign"));
        assertEquals("MD5", signed.get("SignType"));
        // Five entries: the three kept fields plus the new Sign and SignType.
        assertEquals(5, signed.size());
        // The caller's map keeps its old Sign, since signParams returns a separate map.
        assertEquals("old", params.get("Sign"));
        assertEquals(signed.get("Sign"), PaymentGateway.signMd5(PaymentGateway.filterEmptyParams(params), "secret", "UTF-8"));
        // An unrecognised sign type yields an empty Sign rather than an exception.
        assertEquals("", PaymentGateway.signParams(params, "SM2", "secret", "UTF-8").get("Sign"));
    }

    @Test
    public void rsaSignVerifiesWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());

        Map<String, String> signed = PaymentGateway.signParams(order(), "RSA", privateKey, "UTF-8");
        assertEquals("RSA", signed.get("SignType"));
        byte[] sign = Base64.getDecoder().decode(signed.get("Sign"));

        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(pair.getPublic());
        // The RSA sign is SHA1withRSA over the same raw query string, with no key appended.
        verifier.update("Amount=12.50&Subject=会费 2024&TradeNo=T001".getBytes("UTF-8"));
        assertTrue(verifier.verify(sign));

        verifier.initVerify(pair.getPublic());
        // Changing the amount makes verification fail, so the sign covers the field values.
        verifier.update("Amount=99.50&Subject=会费 2024&TradeNo=T001".getBytes("UTF-8"));
        assertFalse(verifier.verify(sign));
    }
}

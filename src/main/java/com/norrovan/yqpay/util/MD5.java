package com.norrovan.yqpay.util;

/**
 * MD5签名
 */
public class MD5 {

    private MD5() {
    }

    /**
     * 签名字符串
     *
     * @param text         需要签名的字符串（已排序的参数串）
     * @param key          密钥，拼接在text之后参与签名
     * @param inputCharset 编码格式，为空时用UTF-8
     * @return 小写十六进制的签名结果
     */
    public static String sign(String text, String key, String inputCharset) {
        // The key is appended with no separator. For example, sign("a=1&b=2", "k", null) digests
        // "a=1&b=2k". A null key counts as empty.
        return MD5Utils.MD5Encode(text + (key == null ? "" : key),
                StringUtils.isEmpty(inputCharset) ? "UTF-8" : inputCharset);
    }
}

package com.norrovan.yqpay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Aes: AES/CBC/PKCS5 in Base64, with the default key and iv when none is given. */
public class PayAesTest {

    @Test
    public void encryptsAndDecryptsWithTheGivenOrDefaultKey() throws Exception {
        String text = "会员卡8800123456";
        assertEquals("txepbiODV0FDA7GLGE02RkuNVXo9VMUbp6X6C7KptBI=", Aes.encrypt(text, "1102130405061708", "0102030405060708"));
        assertEquals(text, Aes.decrypt("txepbiODV0FDA7GLGE02RkuNVXo9VMUbp6X6C7KptBI=", "1102130405061708", "0102030405060708"));
        // no key and no iv: 0102030405060708 for both
        assertEquals("JE9RZT/8RAhBxPYokt9PLBXhc/+0dEZo4Z71ZWqIteQ=", Aes.encrypt(text, " ", null));
        // Empty strings fall back to the default as well.
        assertEquals(text, Aes.decrypt("JE9RZT/8RAhBxPYokt9PLBXhc/+0dEZo4Z71ZWqIteQ=", "", ""));

        // Empty plaintext gives "", not a ciphertext.
        assertEquals("", Aes.encrypt("", "1102130405061708", null));
        // A null input gives "".
        assertEquals("", Aes.decrypt(null, null, null));
        // A wrong key makes decrypt return null instead of throwing.
        assertNull(Aes.decrypt("txepbiODV0FDA7GLGE02RkuNVXo9VMUbp6X6C7KptBI=", "0000000000000000", null));
    }
}

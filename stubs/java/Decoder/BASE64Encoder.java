/*
 * Replacement for the Decoder.BASE64Encoder library class (served by no registry): Base64 text
 * of bytes, handed on to java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}

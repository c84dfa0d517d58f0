/*
 * Returns text.getBytes() in the platform default charset; null text throws NullPointerException.
 */
package lib.common.base.kit.security;

/**
 * Turns the stored text of an encrypted value into bytes for KeyedCipher. Written only as far as
 * the code needs: it decodes nothing and gives the text's own bytes.
 */
public class ByteCodec {
    public static byte[] decode(String text) {
        return text.getBytes();
    }
}

/*
 * The key is fixed at construction, while cipher is a public non-final field that any caller may
 * assign later.
 */
package lib.common.base.kit.security;

import javax.crypto.Cipher;

/**
 * Holds the cipher that SignatureVerifier decrypts with. Written only as far as the code needs:
 * no cipher is set up from the key, so cipher stays null and every decrypt falls back to
 * returning its input.
 */
public class KeyedCipher {
    public Cipher cipher;

    public final String key;

    public KeyedCipher(String key) {
        this.key = key;
    }
}

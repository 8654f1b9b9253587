/*
 * Holds the standard Base64 alphabet as bytes, with '+' and '/' as its last two characters, built
 * once at class load.
 */
package app.io;

public abstract class Base64 {
    public static final byte[] STANDARD_ALPHABET;

    static {
        STANDARD_ALPHABET = okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}

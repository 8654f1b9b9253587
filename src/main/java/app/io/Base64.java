package app.io;

public abstract class Base64 {
    /**
     * The standard alphabet, whose last two symbols are '+' and '/'.
     */
    public static final byte[] STANDARD_ALPHABET;

    static {
        STANDARD_ALPHABET = a9.e0_2.n("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        a9.e0_2.n("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}

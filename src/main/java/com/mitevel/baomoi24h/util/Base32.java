/*
 * Turns Base32 text into bytes by feeding each character's 5-bit value into a bit buffer and
 * taking a byte whenever 8 bits are waiting; malformed length or characters raise
 * DecodingException.
 */
package com.mitevel.baomoi24h.util;

/**
 * Base32 decoding as RFC 4648 defines it (alphabet A-Z and 2-7, "=" padding), the encoding of OTP
 * secret keys. Lower case letters are read as upper case, and the padding may be left out.
 */
public class Base32 {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * The empty string gives an empty array.
     */
    public static byte[] decode(String encoded) throws DecodingException {
        String text = encoded.toUpperCase();
        int end = text.length();
        // Any run of trailing '=' is dropped before the length check, so padded and unpadded text
        // decode alike.
        while (end > 0 && text.charAt(end - 1) == '=') {
            end--;
        }
        // A group of 8 characters carries 5 bytes; the last group may only end after 2, 4, 5 or
        // 7 characters.
        int rest = end % 8;
        if (rest == 1 || rest == 3 || rest == 6) {
            throw new DecodingException("Illegal Base32 length: " + encoded);
        }
        // Every full 8 bits becomes a byte and leftover bits are dropped; for example, 7
        // characters give 35 bits, and 35 / 8 = 4 bytes.
        byte[] result = new byte[end * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int index = 0;
        for (int i = 0; i < end; i++) {
            int value = ALPHABET.indexOf(text.charAt(i));
            if (value < 0) {
                throw new DecodingException("Illegal Base32 character: " + text.charAt(i));
            }
            // Older bits shift out of the int without harm: after the subtraction below fewer than
            // 8 bits wait, so only the low 15 bits are ever read.
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                result[index++] = (byte) (buffer >> bits);
            }
        }
        return result;
    }

    public static class DecodingException extends Exception {
        public DecodingException(String message) {
            super(message);
        }
    }
}

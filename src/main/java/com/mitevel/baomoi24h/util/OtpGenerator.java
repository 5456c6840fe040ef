/*
 * Turns a counter or arbitrary bytes into a fixed-length decimal pass code. The supplied
 * MacFunction hashes the input, and four bytes chosen by the last MAC byte are read as an integer.
 * That integer is reduced modulo ten to the power passCodeLength and left-padded with zeros, so a
 * value of 1234 with length 6 becomes "001234". The MAC algorithm and key live entirely in the
 * MacFunction.
 */
package com.mitevel.baomoi24h.util;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public class OtpGenerator {
    private final MacFunction macFunction;
    private final int passCodeLength;

    public interface MacFunction {
        byte[] computeMac(byte[] data) throws GeneralSecurityException;
    }

    private static final int[] powersOfTen =
            {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

    public OtpGenerator(MacFunction macFunction, int passCodeLength) {
        if (passCodeLength < 0 || passCodeLength > 9) {
            throw new IllegalArgumentException(
                    "PassCodeLength must be between 1 and 9 digits.");
        }
        this.macFunction = macFunction;
        this.passCodeLength = passCodeLength;
    }

    private int readIntAt(byte[] bytes, int start) {
        int newStart = start;
        int newLength = bytes.length - start;
        InputStream _is = new ByteArrayInputStream(bytes, newStart, newLength);

        DataInput di = new DataInputStream(_is);

        try {
            return di.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String toPaddedString(int number) {
        String result = Integer.toString(number);
        for (int i = result.length(); i < passCodeLength; i++) {
            result = "0" + result;
        }
        return result;
    }

    public String generateFromCounter(long counter) throws GeneralSecurityException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        return generateFromBytes(buffer.putLong(counter).array());
    }

    public String generateFromBytes(byte[] bytes) throws GeneralSecurityException {
        byte[] input = macFunction.computeMac(bytes);
        // The low nibble of the last byte picks an offset from 0 to 15. For example, a last byte
        // of 0x5A gives offset 10, so bytes 10 to 13 are read big-endian. The MAC must be at least
        // offset + 4 bytes long, or readIntAt throws IllegalStateException.
        int offset = input[input.length - 1] & 0xF;
        // Masking the sign bit keeps the value non-negative, so the modulus and the padded string
        // never carry a minus sign.
        int truncatedValue = readIntAt(input, offset) & 0x7FFFFFFF;
        int modulus = truncatedValue % powersOfTen[passCodeLength];
        return toPaddedString(modulus);
    }
}

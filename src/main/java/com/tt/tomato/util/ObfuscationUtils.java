/*
 * Scrambles strings reversibly: encrypt XORs the input's platform-charset bytes with a fixed
 * repeating key and hex-encodes the result, and decrypt hex-decodes and applies the same XOR
 * again, which restores the original bytes.
 */
package com.tt.tomato.util;

/**
 * reversible encryption
 */
public class ObfuscationUtils {
    private static final byte[] keyBytes = "c5ebbd5c98ea8af73d72530f6749195e".getBytes();

    public static String decrypt(String input) {
        byte[] bytes = HexUtil.hexToBytes(input);
        return new String(xorBytes(bytes));
    }

    public static String encrypt(String input) {
        byte[] bytes = input.getBytes();
        return HexUtil.bytesToHex(xorBytes(bytes));
    }

    private static byte[] xorBytes(byte[] bytes) {
        byte[] decryptedBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The key index wraps with i % keyBytes.length, so input longer than the key reuses
            // the key from its first byte.
            decryptedBytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        return decryptedBytes;
    }
}

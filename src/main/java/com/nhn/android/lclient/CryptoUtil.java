/*
 * Turns a passphrase into a 16-byte AES key through MD5, then encrypts strings to uppercase hex
 * and decrypts such hex back to strings. encryptText and decryptText chain the key derivation, the
 * cipher call and the hex conversion, so text encrypted under one passphrase decrypts only under
 * the same passphrase.
 */
package com.nhn.android.lclient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class CryptoUtil {
    CryptoUtil() {
    }

    /**
     * String.getBytes here, and new String in decryptText, use the platform default charset, so
     * both ends must share it.
     */
    public static String encryptText(String key, String text) throws Exception {
        return toHex(aesEncrypt(md5KeyBytes(key.getBytes()), text.getBytes()));
    }

    public static String decryptText(String key, String text) throws Exception {
        return new String(aesDecrypt(md5KeyBytes(key.getBytes()), fromHex(text)));
    }

    public static String toHex(byte[] buffer) {
        if (buffer == null) {
            return "";
        }
        StringBuffer strbuf = new StringBuffer(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            appendHexByte(strbuf, buffer[i]);
        }
        return strbuf.toString();
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        // Example: byte 0x3C gives '3' then 'C'. For byte 0xFF the arithmetic shift sign-extends,
        // but masking with 15 still yields 'F','F'.
        buffer.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
    }

    public static byte[] fromHex(String hexString) {
        // Reads two characters per byte, so an odd-length input drops its last character. For
        // example, "FF" parses to 255 and byteValue wraps it to -1.
        byte[] converted = new byte[(hexString.length() / 2)];
        for (int i = 0; i < converted.length; i++) {
            converted[i] = Integer.valueOf(hexString.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return converted;
    }

    private static byte[] aesEncrypt(byte[] key, byte[] nonce) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE and mode 2 below is DECRYPT_MODE. Because the
        // transformation is plain "AES", mode and padding are the provider's defaults.
        cipher.init(1, skeySpec);
        return cipher.doFinal(nonce);
    }

    private static byte[] aesDecrypt(byte[] key, byte[] nonce) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(2, skeySpec);
        return cipher.doFinal(nonce);
    }

    // Derives a 16-byte AES key from the MD5 digest of the seed
    private static byte[] md5KeyBytes(byte[] seedBytes) throws Exception {
        byte[] kbuf;
        try {
            MessageDigest mdg = MessageDigest.getInstance("MD5");
            mdg.update(seedBytes, 0, seedBytes.length);
            kbuf = mdg.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        // Copies at most 16 bytes. If the digest is missing or shorter, each remaining position is
        // filled with its own index; a 10-byte digest, for example, yields digest bytes 0-9
        // followed by 10 through 15.
        byte[] reBuf = new byte[16];
        if (kbuf == null) {
            for (int idx = 0; idx < 16; idx++) {
                reBuf[idx] = (byte) idx;
            }
            return reBuf;
        } else if (kbuf.length < 16) {
            int idx2 = 0;
            while (idx2 < kbuf.length) {
                reBuf[idx2] = kbuf[idx2];
                idx2++;
            }
            for (int i = idx2; i < 16; i++) {
                reBuf[i] = (byte) i;
            }
            return reBuf;
        } else {
            for (int i2 = 0; i2 < 16; i2++) {
                reBuf[i2] = kbuf[i2];
            }
            return reBuf;
        }
    }
}

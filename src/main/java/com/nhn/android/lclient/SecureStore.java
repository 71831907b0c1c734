/*
 * Keeps small secrets in the "armstorage" preferences file and hashes files to lowercase hex. Both
 * the entry name and the value are AES-encrypted under a key derived from the device's ANDROID_ID.
 * loadSecret finds an entry only because encrypting the same name under the same ID reproduces the
 * hex string that saveSecret stored. A different ID makes loadSecret return null for existing
 * entries.
 */
package com.nhn.android.lclient;

import android.content.Context;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureStore {
    private static final String NOT_FOUND_KEY = "not found key";

    public static void saveSecret(Context ctx, String key, String value) throws Exception {
        PrefsStore prefs = new PrefsStore(ctx, "armstorage");
        String deviceID = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        prefs.putValue(CryptoUtil.encryptText(deviceID, key), CryptoUtil.encryptText(deviceID, value));
    }

    public static String loadSecret(Context ctx, String key) throws Exception {
        String deviceID = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        String encedData = new PrefsStore(ctx, "armstorage").getValue(CryptoUtil.encryptText(deviceID, key), NOT_FOUND_KEY);
        // Stored values are uppercase hex, so none can equal the sentinel; a match means the entry
        // is missing.
        if (encedData.equals(NOT_FOUND_KEY)) {
            return null;
        }
        return CryptoUtil.decryptText(deviceID, encedData);
    }

    public static String hashFile(String filePath, String algorithm) {
        MessageDigest digest;
        String hashStr = null;
        FileInputStream fis = null;
        try {
            digest = MessageDigest.getInstance(algorithm);
            try {
                fis = new FileInputStream(filePath);
                // available() serves as the size estimate, so it returns 0 for an empty file and
                // the method returns null. The buffer is capped at 102400 bytes, so a 300000-byte
                // file is digested over several reads.
                int readSize = fis.available();
                if (readSize == 0) {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
                byte[] buf = new byte[(readSize <= 102400 ? readSize : 102400)];
                while (true) {
                    int read = fis.read(buf);
                    if (read <= 0) {
                        break;
                    }
                    digest.update(buf, 0, read);
                }
                byte[] hash = digest.digest();
                StringBuilder hexString = new StringBuilder(hash.length << 1);
                for (int i = 0; i < hash.length; i++) {
                    // Character.forDigit gives lowercase digits, so byte 0xAB becomes "ab", unlike
                    // CryptoUtil.toHex, which writes uppercase.
                    hexString.append(Character.forDigit((hash[i] & 240) >> 4, 16));
                    hexString.append(Character.forDigit(hash[i] & 15, 16));
                }
                hashStr = hexString.toString();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return hashStr;
            } catch (Exception e3) {
                // A missing or unreadable file lands here and returns null, because hashStr is set
                // only after the digest completes.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                return hashStr;
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (NoSuchAlgorithmException e6) {
            // An unknown algorithm name also yields null.
            e6.printStackTrace();
            return hashStr;
        }
    }
}

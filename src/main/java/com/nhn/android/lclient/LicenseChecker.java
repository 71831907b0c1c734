/*
 * Runs the host app's license check against a bound licensing service and a native library stored
 * in the app's files directory. The constructor wraps the service binder and blocks until the
 * service reports ready. checkSdk compares the library's MD5 with the service. updateSdk downloads
 * the library from the service in Base64 chunks. checkLicense loads the library through
 * LicenseManagerJNI, runs a local check and, if that result is not final, asks the service. These
 * three methods return 15206 when the service never became ready.
 */
package com.nhn.android.lclient;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class LicenseChecker {
    private Context context;
    private String clientVersion = "0.0.0";
    private LicenseManagerJNI licenseManager = null;
    private int licenseCode = 2;
    private String libHash = null;
    private ArmAidlInterface remoteService;
    /**
     * Bit mask of enabled log categories; with 0, no message passes the test in log.
     */
    private static int logLevel = 0;

    public LicenseChecker(Context context, IBinder serviceBinder) {
        this.context = context;
        this.remoteService = ArmAidlInterface.Stub.asInterface(serviceBinder);
        try {
            // Polls every 500 ms with no time limit until the service reports 0; any exception,
            // including an interrupt, ends the wait early.
            while (this.remoteService.getReadyState() != 0) {
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A service that is still not ready is dropped, which makes the checking methods
            // return 15206.
            if (this.remoteService.getReadyState() != 0) {
                this.remoteService = null;
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    private String libPath(Context ctx) {
        return String.format("%s/%s", ctx.getFilesDir().getAbsolutePath(), "libarmik3.so");
    }

    public static void log(int level, String msg) {
        String prefix;
        // A message prints only when its level shares a bit with logLevel, and the prefix is
        // chosen by exact value. With logLevel 24, log(8, m) prints "[AGENT] m" while log(16, m)
        // prints m with no prefix.
        if ((logLevel & level) != 0) {
            switch (level) {
                case 1:
                    prefix = "[REQUEST] ";
                    break;
                case 2:
                    prefix = "[RESPONSE] ";
                    break;
                case 4:
                    prefix = "[LICENSE] ";
                    break;
                case 8:
                    prefix = "[AGENT] ";
                    break;
                case 32:
                    prefix = "[RODB] ";
                    break;
                case 64:
                    prefix = "[UTIL] ";
                    break;
                case 32768:
                    prefix = "[TRACE] ";
                    break;
                default:
                    prefix = "";
                    break;
            }
            Log.d("INKA_ARM", prefix + msg);
        }
    }

    private String computeLibHash() {
        // The MD5 is cached after the first success; a null result is not stored, so the next call
        // hashes the file again.
        if (this.libHash != null) {
            return this.libHash;
        }
        if (this.libHash == null) {
            this.libHash = SecureStore.hashFile(libPath(this.context), "MD5");
            if (this.libHash == null) {
                return null;
            }
        }
        return this.libHash;
    }

    private String getAppVersionCode() {
        try {
            // Formats the installed versionCode as a decimal string. Any lookup failure gives
            // null, which later appears as "null" in the license command.
            return String.format("%d", Integer.valueOf(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int checkSdk() throws RemoteException {
        log(16, String.format("checkSDK", new Object[0]));
        if (this.remoteService == null) {
            return 15206;
        }
        String hash = computeLibHash();
        if (hash == null) {
            return 15204;
        }
        return this.remoteService.verifyHash(hash);
    }

    public void setClientVersion(String version) {
        this.clientVersion = version;
    }

    public int updateSdk() {
        int failCode = 15203;
        log(16, String.format("updateSDK", new Object[0]));
        if (this.remoteService == null) {
            return 15206;
        }
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any existing library file before the first chunk is
            // requested.
            fos = new FileOutputStream(libPath(this.context));
            // The service hands out the library as Base64 chunks until it returns null or empty data
            int index = 0;
            // Chunks are requested from index 0 upward and appended in that order. An empty string
            // or an empty decoded chunk ends the loop, and the method still returns 0.
            while (true) {
                String b64String = this.remoteService.getSdkChunk(index);
                if (b64String == null) {
                    // Null on the first request means nothing was received and counts as failure;
                    // null on a later request marks the end of the data.
                    if (index == 0) {
                        return failCode;
                    }
                    log(16, String.format("getSDK(%d) return is null", Integer.valueOf(index)));
                    break;
                }
                else if (b64String.length() < 1) {
                    break;
                }
                else {
                    byte[] chunk = Base64.decode(b64String, 2);
                    if (chunk == null) {
                        log(16, String.format("Base64.decode(getSDK(%d)) return is null", Integer.valueOf(index)));
                        break;
                    }
                    else if (chunk.length < 1) {
                        break;
                    }
                    else {
                        fos.write(chunk, 0, chunk.length);
                        index++;
                    }
                }
            }
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return failCode;
        } catch (RemoteException e3) {
            e3.printStackTrace();
            return failCode;
        } catch (IOException e5) {
            e5.printStackTrace();
            return failCode;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public int checkLicense(String extra) {
        log(16, String.format("checkLicense", new Object[0]));
        if (this.remoteService == null) {
            return 15206;
        }
        // The native manager is created and initialised with the library path on demand. Every
        // return below calls release(), so each call runs init again.
        if (this.licenseManager == null) {
            this.licenseManager = new LicenseManagerJNI();
            this.licenseCode = this.licenseManager.Icommand(String.format("init %s", libPath(this.context)));
        }
        if (this.licenseCode != 0) {
            release();
            return 15202;
        }
        try {
            String appCode = SecureStore.loadSecret(this.context, "AppCode");
            String apkPath = this.context.getPackageResourcePath();
            String apkHash = SecureStore.hashFile(apkPath, "SHA-256");
            String versionCode = getAppVersionCode();
            log(16, String.format("apk path : %s", apkPath));
            log(16, String.format("apkHash : %s", apkHash));
            log(16, String.format("jarVersion : %s", "3"));
            this.licenseManager.command(String.format("setValue NHN_CLIENT_VER=%s", this.clientVersion));
            // The local attempt sends the jar version as "s3". The listed result codes end the
            // check here; any other code falls through to the service.
            String cmd = String.format("checkLicense %s,%s,%s,s%s,%s,%s", appCode, apkHash, versionCode, "3", extra, this.context.getPackageName());
            int result = this.licenseManager.Icommand(cmd);
            if (result == 0 || result == 268435457 || result == 15002 || result == 536870914 || result == 536870916 || result == 268435459) {
                release();
                return result;
            }
            // The service request replaces the "s3" field with "b3." followed by the two native
            // version values and clientVersion, joined by dots.
            String cmd2 = String.format("checkLicense %s,%s,%s,b%s.%s.%s.%s,%s,%s", appCode, apkHash, versionCode, "3", this.licenseManager.command("getValue CLIENT_sSO_TVER"), this.licenseManager.command("getValue CLIENT_dSO_TVER"), this.clientVersion, extra, this.context.getPackageName());
            String serviceLicenseCode = this.remoteService.requestLicense(cmd2);
            log(16, String.format("checkLicense : %s", serviceLicenseCode));
            release();
            // A null or non-numeric reply throws NumberFormatException, which the catch below
            // turns into 805306369 after releasing again.
            return Integer.valueOf(serviceLicenseCode).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return 805306369;
        }
    }

    public void release() {
        // Sends the native release command and drops the reference, so a second call finds null
        // and does nothing.
        if (this.licenseManager != null) {
            this.licenseManager.Icommand("release");
            this.licenseManager = null;
        }
    }
}

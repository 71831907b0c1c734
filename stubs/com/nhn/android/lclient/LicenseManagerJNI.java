package com.nhn.android.lclient;

/**
 * Stand-in for the native licence engine that the NAVER App Store hands out as libarmik3.so (not
 * rebuilt). It always refuses: every command answers a non-zero code, and no value is known.
 */
class LicenseManagerJNI {
    static final int REFUSED = 15202;

    public int Icommand(String command) {
        return REFUSED;
    }

    public String command(String command) {
        return "";
    }
}

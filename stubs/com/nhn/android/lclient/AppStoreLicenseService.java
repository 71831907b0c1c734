package com.nhn.android.lclient;

import android.os.IBinder;

/**
 * Stand-in for the NAVER App Store's licence service (not rebuilt). It always refuses: it is ready,
 * hands out no licence engine, and refuses every hash and licence request.
 */
public class AppStoreLicenseService extends ArmAidlInterface.Stub {
    static final int REFUSED = 15202;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int getReadyState() {
        return 0;
    }

    @Override
    public int verifyLicense(String uid, String pid, String random, String certInfo, String packageList, String storeId) {
        return REFUSED;
    }

    @Override
    public int verifyHash(String hash) {
        return REFUSED;
    }

    @Override
    public String getSdkChunk(int index) {
        return null;
    }

    @Override
    public String requestLicense(String params) {
        return String.valueOf(REFUSED);
    }
}

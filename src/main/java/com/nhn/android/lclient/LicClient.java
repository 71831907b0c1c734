package com.nhn.android.lclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks this app's licence through the NAVER App Store's licence service. checkLicense answers
 * 1 when the result will come through the listener, or the result code at once.
 */
public class LicClient {
    static final String APPSTORE_PACKAGE = "com.nhn.android.appstore";
    // ArmAidlInterface.Stub's descriptor, the action of the store's licence service
    static final String LICENSE_SERVICE_ACTION = "com.nhn.android.lclient.ArmAIDL";
    private static final String APPSTORE_INSTALL_PAGE = "https://m.nstore.naver.com/appstore/web/appstore_install.nhn";

    /**
     * This is the only instance. It keeps only the session of the latest checkLicense call.
     */
    private static final LicClient instance = new LicClient();
    private LicenseSession session = null;

    public static LicClient getInstance() {
        return instance;
    }

    /**
     * The app code is saved before anything else, so it is kept even when the store is missing. A
     * failed save is only printed, and the check goes on. Returns 15206 when the store is not
     * installed or its service will not bind, else 1.
     */
    public int checkLicense(Context context, String appCode, LicenseCheckListener listener) {
        try {
            SecureStore.saveSecret(context, "AppCode", appCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            context.getPackageManager().getPackageInfo(APPSTORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 15206;
        }
        session = new LicenseSession(context, listener);
        Intent intent = new Intent(LICENSE_SERVICE_ACTION).setPackage(APPSTORE_PACKAGE);
        // On a failed bind the session is cleared, so a later finish does nothing.
        if (!context.bindService(intent, session.connection, Context.BIND_AUTO_CREATE)) {
            session = null;
            return 15206;
        }
        return 1;
    }

    public void finish(Context context) {
        // Once the worker has set done, unbindService is skipped.
        if (session != null && !session.done) {
            context.unbindService(session.connection);
        }
        session = null;
    }

    public static String getResultMessage(Context context, int resultCode) {
        // Every code gives the same text; only the number changes.
        return String.format("라이선스 확인에 실패했습니다. (오류 코드: %d)", resultCode);
    }

    public static void openAppStoreInstallPage(Context context) {
        // NEW_TASK lets a context that is not an Activity start the page.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APPSTORE_INSTALL_PAGE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The store asks for the NAVER login when it opens without a signed-in user.
    public void requestNaverLogin(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN).setPackage(APPSTORE_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

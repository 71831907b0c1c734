/*
 * LicClient.checkLicense creates a session and binds the store's service with its connection, so
 * the check starts only when the bind connects. The done flag is shared with LicClient.finish,
 * which unbinds only while done is still false.
 */
package com.nhn.android.lclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * One bound licence check: once the store's licence service connects, a worker thread runs a
 * LicenseChecker on it and hands the result code to a LicenseHandler as Message.what.
 */
class LicenseSession {
    final LicenseCheckListener listener;
    final Context context;
    final LicenseHandler handler = new LicenseHandler(this);
    /**
     * Written by the worker thread and read by LicClient.finish on the caller's thread, hence
     * volatile.
     */
    volatile boolean done = false;

    final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int result = check(service);
                    // Set before the result is sent, so a finish call made after the message
                    // arrives sees the session as done.
                    done = true;
                    handler.sendEmptyMessage(result);
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    LicenseSession(Context context, LicenseCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null binder or a RemoteException gives 15206. Example: checkSdk gives 3, updateSdk gives
     * 0, the recheck gives 0, so checkLicense decides; if updateSdk gives nonzero, the first 3 is
     * returned.
     */
    private int check(IBinder service) {
        if (service == null) {
            return 15206;
        }
        LicenseChecker checker = new LicenseChecker(context, service);
        try {
            int result = checker.checkSdk();
            if (result != 0 && checker.updateSdk() == 0) {
                result = checker.checkSdk();
            }
            if (result == 0) {
                result = checker.checkLicense("");
            }
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 15206;
        }
    }
}

/*
 * Delivers a finished license check to the owning session's listener as the message's what code,
 * then unbinds the session's service connection, so each bound session should receive one such
 * message.
 */
package com.nhn.android.lclient;

import android.os.Handler;
import android.os.Message;

class LicenseHandler extends Handler {
    final LicenseSession owner;

    LicenseHandler(LicenseSession checker) {
        this.owner = checker;
    }

    @Override
    public void handleMessage(Message resultMsg) {
        if (this.owner.listener != null) {
            this.owner.listener.onLicenseCheckCompleted(resultMsg.what);
        }
        this.owner.context.unbindService(this.owner.connection);
        LicenseChecker.log(16, String.format("unbindService", new Object[0]));
        super.handleMessage(resultMsg);
    }
}

/*
 * Callback through which a licence check hands back its result code.
 */
package com.nhn.android.lclient;

public interface LicenseCheckListener {
    void onLicenseCheckCompleted(int resultCode);
}

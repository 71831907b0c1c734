/*
 * Wraps one private SharedPreferences file for string values. putValue commits each write
 * synchronously through a single reused editor, and getValue returns the given default when the
 * key is absent.
 */
package com.nhn.android.lclient;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsStore {
    private SharedPreferences.Editor editor = null;
    private SharedPreferences prefs = null;

    public PrefsStore(Context ctx, String prefsName) {
        this.prefs = ctx.getSharedPreferences(prefsName, 0);
        this.editor = this.prefs.edit();
    }

    public void putValue(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public String getValue(String key, String defVal) {
        return this.prefs.getString(key, defVal);
    }
}

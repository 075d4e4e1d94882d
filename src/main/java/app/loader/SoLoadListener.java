/*
 * Receives the outcome of a native library load. On success it passes a message to b.a, sets
 * SecurityUtils.b_3 to true and empties SecurityUtils.c. On failure it writes an Android error
 * log, passes a message to b.a and sets b_3 to false.
 */
package app.loader;

import android.util.Log;

import com.igexin.b.a.c.b;
import com.igexin.push.extension.mod.SecurityUtils;

import soloader.SoLoadCallback;

public final class SoLoadListener implements SoLoadCallback {
    @Override
    public void onSoLoaded() {
        b.a(SecurityUtils.a + "|load so by new success ^_^");
        SecurityUtils.b_3 = true;
        SecurityUtils.c = "";
    }

    @Override
    public void onSoLoadFailed(Throwable e) {
        Log.e("clientid", "load2 so error = " + e.getMessage());
        b.a(SecurityUtils.a + "|load so by new error = " + e.getMessage());
        SecurityUtils.b_3 = false;
        // c builds up across failures, since each one appends its toString and message, and only
        // onSoLoaded resets it.
        SecurityUtils.c = SecurityUtils.c + e.toString() + " + " + e.getMessage();
    }
}

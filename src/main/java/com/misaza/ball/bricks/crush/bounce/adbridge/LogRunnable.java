/*
 * Writes the captured message at error level under the tag zf_bug; UnityAdBridge.logMsg posts it
 * to the UI thread.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import android.util.Log;

final class LogRunnable implements Runnable {
    final String message;

    LogRunnable(String msg) {
        message = msg;
    }

    @Override
    public void run() {
        Log.e("zf_bug", message);
    }
}

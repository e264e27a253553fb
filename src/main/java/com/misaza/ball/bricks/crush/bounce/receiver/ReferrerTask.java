/*
 * Runnable that RftReceiver submits to a thread pool; run hands the captured Context to
 * MgBSS.onReferrerReceived off the broadcast thread.
 */
package com.misaza.ball.bricks.crush.bounce.receiver;

import android.content.Context;

import com.yz.base.ptoes.MgBSS;

class ReferrerTask implements Runnable {
    final RftReceiver receiver;
    final Context context;

    ReferrerTask(RftReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        MgBSS.onReferrerReceived(context);
    }
}

/*
 * Worker thread that hands a context and referrer string to ReportSender.sendReferrer. Callers
 * must use start, since calling run directly would block the calling thread.
 */
package com.misaza.ball.bricks.crush.bounce.receiver;

import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.analytics.ReportSender;

class ReferrerThread extends Thread {
    final RftReceiver receiver;
    final Context context;
    final String referrer;

    ReferrerThread(RftReceiver receiver, Context context, String referrer) {
        this.receiver = receiver;
        this.context = context;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        ReportSender.sendReferrer(context, referrer);
    }
}

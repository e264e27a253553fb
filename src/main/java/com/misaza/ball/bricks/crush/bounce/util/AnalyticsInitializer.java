/*
 * Keeps a context, and init starts the shared AnalyticsHelper for it; nothing happens before init.
 */
package com.misaza.ball.bricks.crush.bounce.util;

import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;

public class AnalyticsInitializer {
    private final Context context;

    public AnalyticsInitializer(Context context) {
        this.context = context;
    }

    public void init() {
        AnalyticsHelper.getInstance(context).init();
    }
}

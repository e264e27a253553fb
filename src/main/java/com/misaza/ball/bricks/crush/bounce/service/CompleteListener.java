package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.analytics.ReportSender;

import sdk.core.util.device.DeviceUtils;

/**
 * Reports the app as active to ReportSender once the device utilities signal completion, using the
 * context kept at construction.
 */
final class CompleteListener implements DeviceUtils.CompletionCallback {
    final Context appContext;
    CompleteListener(final Context context) {
        appContext = context;
    }

    @Override
    public void onComplete() {
        ReportSender.sendPrimaryReport(appContext);
    }
}

/*
 * Posted by UnityAdBridge.loadAd so that AdManager.requestAd runs on the UI thread for the
 * captured ad type.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

final class LoadAdRunnable implements Runnable {
    final int adType;

    LoadAdRunnable(int type) {
        adType = type;
    }

    @Override
    public void run() {
        AdManager.requestAd(adType);
    }
}

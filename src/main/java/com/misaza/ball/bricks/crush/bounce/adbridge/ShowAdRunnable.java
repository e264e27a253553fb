/*
 * Posted by UnityAdBridge.showAd so that AdManager.showAd runs on the UI thread; its boolean
 * result is discarded.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

final class ShowAdRunnable implements Runnable {
    final int adType;

    ShowAdRunnable(int type) {
        adType = type;
    }

    @Override
    public void run() {
        AdManager.showAd(adType);
    }
}

/*
 * Runnable that tells the Unity PaymentController an interstitial ad closed, sending the event's
 * placement as text.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.unity3d.player.UnityPlayer;

import sdk.core.ads.events.AdInterstitialEvent;

class InterstitialCloseTask implements Runnable
{
    final AdInterstitialEvent event;
    final MyApplication application;
    
    InterstitialCloseTask(MyApplication myApplication, AdInterstitialEvent adInterstitialEvent) {
        super();
        application = myApplication;
        event = adInterstitialEvent;
    }
    
    /**
     * Concatenating with an empty string turns a null placement into the text "null" instead of
     * throwing.
     */
    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("PaymentController", "OnInterstitialAdClose", "" + event.placement);
    }
}

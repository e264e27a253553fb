/*
 * Runnable that reports an ad impression to the Unity PaymentController object, sending the
 * event's bid as text.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.unity3d.player.UnityPlayer;

import sdk.core.ads.events.AdImpressionEvent;

class AdImpressionTask implements Runnable
{
    final AdImpressionEvent event;
    
    final MyApplication application;
    
    AdImpressionTask(MyApplication myApplication, AdImpressionEvent adImpressionEvent) {
        super();
        application = myApplication;
        event = adImpressionEvent;
    }
    
    /**
     * For example, a bid of 0.0157 becomes 1.57 and is sent as "1". A negative bid truncates
     * toward zero, so -0.019 becomes "-1".
     */
    @Override
    public void run() {
        // The bid is scaled by 100 and truncated before it is sent
        UnityPlayer.UnitySendMessage("PaymentController", "OnAdImpressionWithBid", "" + (int) (event.bid * 100.0));
    }
}

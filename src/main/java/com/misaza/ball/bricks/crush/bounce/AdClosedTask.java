/*
 * Runnable that holds one ad-closed event and, when run, forwards only the event's placement to
 * UnityAdBridge.onAdClosed on whichever thread runs it.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.adbridge.UnityAdBridge;

import sdk.core.ads.events.AdClosedEvent;

class AdClosedTask implements Runnable
{
    final AdClosedEvent event;
    final MyApplication application;
    
    AdClosedTask(MyApplication myApplication, AdClosedEvent adClosedEvent) {
        super();
        application = myApplication;
        event = adClosedEvent;
    }
    
    @Override
    public void run() {
        UnityAdBridge.onAdClosed(event.placement);
    }
}

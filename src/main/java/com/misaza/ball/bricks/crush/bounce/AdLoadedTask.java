/*
 * Runnable wrapping one ad-loaded event. Running it hands the event's placement to
 * UnityAdBridge.onAdLoaded, so the game side learns which placement loaded.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.adbridge.UnityAdBridge;

import sdk.core.ads.events.AdLoadedEvent;

class AdLoadedTask implements Runnable
{
    final MyApplication application;
    final AdLoadedEvent event;
    
    AdLoadedTask(MyApplication myApplication, AdLoadedEvent adLoadedEvent) {
        super();
        application = myApplication;
        event = adLoadedEvent;
    }
    
    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(this.event.placement);
    }
}

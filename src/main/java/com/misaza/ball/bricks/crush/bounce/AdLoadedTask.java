package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.adbridge.UnityAdBridge;

import sdk.core.ads.events.AdLoadedEvent;

class AdLoadedTask implements Runnable
{
    final MyApplication application;
    final AdLoadedEvent event;
    
    AdLoadedTask(MyApplication application2, AdLoadedEvent adLoadedEvent) {
        super();
        application = application2;
        event = adLoadedEvent;
    }
    
    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(this.event.placement);
    }
}

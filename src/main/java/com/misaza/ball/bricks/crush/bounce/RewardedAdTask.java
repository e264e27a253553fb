/*
 * Runnable holding one reward event. Running it passes the event's placement to
 * UnityAdBridge.onAdRewarded, which handles the reward.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.adbridge.UnityAdBridge;

import sdk.core.ads.events.AdRewardEvent;

class RewardedAdTask implements Runnable
{
    final AdRewardEvent event;
    final MyApplication application;
    
    RewardedAdTask(MyApplication myApplication, AdRewardEvent adRewardEvent) {
        super();
        application = myApplication;
        event = adRewardEvent;
    }
    
    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(event.placement);
    }
}

package com.misaza.ball.bricks.crush.bounce.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Initializes the Facebook Audience Network SDK and logs the result.
 */
public class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener {


    /**
     * Initializes the Audience Network SDK if it is not initialized yet.
     */
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }

}

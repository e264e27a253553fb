/*
 * Handler callback that treats a verification timeout as if the purchase were already consumed.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback
{
    final UnityPlayerActivity activity;
    
    VerifyMessageHandler(UnityPlayerActivity unityPlayerActivity) {
        super();
        activity = unityPlayerActivity;
    }
    
    @Override
    public boolean handleMessage(Message message) {
        // The token arrives as message.obj. Returning false lets the owning Handler's own
        // handleMessage run as well.
        if (message.what == UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT && activity.mVerifyListener != null) {
            activity.mVerifyListener.onConsumed((String)message.obj);
        }
        return false;
    }
}

/*
 * Checks a gift code off the main thread through CdKeyVerifier and reports the outcome to the
 * Unity ApplicationStart object.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.service.CdKeyVerifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import sdk.core.util.async.AsyncJob;

class GiftCodeVerifyTask extends AsyncJob<Void, Void, JSONObject>
{
    final String code;
    final UnityPlayerActivity activity;
    
    GiftCodeVerifyTask(UnityPlayerActivity activity, String code) {
        super();
        this.activity = activity;
        this.code = code;
    }
    
    /**
     * Runs on the background thread. A null result from the verifier is what onPostExecute treats
     * as failure.
     */
    @Override
    protected JSONObject doInBackground(final Void... array) {
        return new CdKeyVerifier(this.activity).request(code);
    }
    
    @Override
    protected void onPostExecute(final JSONObject result) {
        super.onPostExecute(result);
        // Any non-null JSON reply goes to Unity whole, even one that describes a rejected code.
        // Only a null reply sends the error message, with an empty argument.
        if (result != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback",
                    result.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError",    "");
        }
    }
}

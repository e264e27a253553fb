/*
 * Asks the server about one purchase token through PurchaseQuery on a background thread and maps
 * the reply onto the PurchaseListener. Type 1 reads consumptionState and type 2 reads paymentState
 * from the reply's data object. Before the listener runs, pending messages with code 5000 are
 * removed from the activity's mVerifyHandler. After the listener runs, the activity's
 * mVerifyListener is cleared.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.service.PurchaseQuery;

import org.json.JSONException;
import org.json.JSONObject;
import sdk.core.util.async.AsyncJob;

class PurchaseVerifyTask extends AsyncJob<Void, Void, JSONObject>
{
    final PurchaseHandler.PurchaseListener listener;
    final String productId;
    final String purchaseToken;
    final int type;
    final UnityPlayerActivity activity;
    
    PurchaseVerifyTask(UnityPlayerActivity activity, int  type, final String productId, final String purchaseToken, final PurchaseHandler.PurchaseListener listener) {
        super();
        this.activity = activity;
        this.type = type;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.listener = listener;
    }
    
    /**
     * The type is sent as decimal text, so 1 becomes "1".
     */
    @Override
    protected JSONObject doInBackground(final Void... array) {
        return new PurchaseQuery(this.activity).request(String.valueOf(this.type), this.productId, this.purchaseToken);
    }
    
    @Override
    protected void onPostExecute(final JSONObject result) {
        super.onPostExecute(result);
        // -1 means the state could not be read from the response
        int consumptionState = -1;
        int paymentState = -1;
        // A null reply, a missing data object or a missing key leaves the value at -1, because
        // getJSONObject and getInt throw rather than return null.
        if (result != null) {
            try {
                final JSONObject data = result.getJSONObject("data");
                if (data != null) {
                    if (this.type == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (this.type == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Removed whatever the reply held, and before any listener call.
        this.activity.mVerifyHandler.removeMessages(5000);
        if (this.listener != null) {
            // Type 1: 0 means verified, and -1 is treated as already consumed. Any other value
            // fails and is passed as the status; for example, consumptionState 1 calls
            // onVerifyFailed(token, 1).
            if (this.type == 1) {
                if (consumptionState == 0) {
                    this.listener.onVerified(this.purchaseToken, consumptionState);
                }
                else if (consumptionState == -1) {
                    this.listener.onConsumed(this.purchaseToken);
                }
                else {
                    this.listener.onVerifyFailed(this.purchaseToken, consumptionState);
                }
            }
            else if (this.type == 2) {
                if (paymentState == 2 || paymentState == 1) {
                    this.listener.onVerified(this.purchaseToken, consumptionState);
                }
                else if (paymentState == 0) {
                    this.listener.onConsumed(this.purchaseToken);
                }
                else {
                    this.listener.onVerifyFailed(this.purchaseToken, consumptionState);
                }
            }
            // Cleared only when a listener was supplied, and only after that listener has been
            // called.
            this.activity.mVerifyListener = null;
        }
    }
}

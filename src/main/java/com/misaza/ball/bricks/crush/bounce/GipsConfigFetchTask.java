/*
 * Fetches the remote config through CachedConfigFetcher in doInBackground, then parses the reply
 * in onPostExecute and stores the text of its "config" object in the activity's mConfigString. The
 * activity's mLoadingConfig flag is cleared only when a non-empty reply parses as a JSON object,
 * whatever its "result" is. A malformed reply is printed and leaves both fields as they were.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.model.ConfigResult;
import com.misaza.ball.bricks.crush.bounce.service.CachedConfigFetcher;

import org.json.JSONException;
import org.json.JSONObject;
import sdk.core.util.async.AsyncJob;

class GipsConfigFetchTask extends AsyncJob<Void, Void, ConfigResult>
{
    final UnityPlayerActivity activity;
    
    GipsConfigFetchTask(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected ConfigResult doInBackground(final Void... array) {
        return new CachedConfigFetcher(activity).request();
    }
    
    @Override
    protected void onPostExecute(final ConfigResult result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.getContent())) {
                    final JSONObject json = new JSONObject(result.getContent());
                    this.activity.mLoadingConfig = false;
                    // Only result 1 stores the config; a missing "result" key throws here, after
                    // mLoadingConfig has already been cleared.
                    if (json.getInt("result") == 1) {
                        // The value is read and dropped, but a missing or non-numeric "expired"
                        // still throws JSONException, so the config is not stored.
                        json.getLong("expired");
                        final JSONObject config = json.getJSONObject("config");
                        activity.mConfigString = config.toString();
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

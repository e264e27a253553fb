package com.misaza.ball.bricks.crush.bounce;

import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.config.ConfigResult;
import com.misaza.ball.bricks.crush.bounce.service.GipsConfigFetcher;

import sdk.core.util.async.AsyncJob;

class ConfigFetchTask2 extends AsyncJob<Void, Void, ConfigResult>
{
    final UnityPlayerActivity activity;
    
    ConfigFetchTask2(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected ConfigResult doInBackground(final Void... array) {
        return new GipsConfigFetcher(activity).request();
    }
    
    @Override
    protected void onPostExecute(final ConfigResult result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.getContent())) {
                    final h.a.c.e_2 json = new h.a.c.e_2(result.getContent());
                    this.activity.mLoadingConfig = false;
                    if (json.c("result") == 1) {
                        json.e("expired");
                        final h.a.c.e_2 config = json.d("config");
                        activity.mConfigString = config.toString();
                    }
                }
            }
            catch (h.a.c.c_2 c_2) {
                c_2.printStackTrace();
            }
        }
    }
}

/*
 * Answers CacheControl's connectivity question by asking the system ConnectivityManager, reached
 * through MyApplication.instance, for the active network.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misaza.ball.bricks.crush.bounce.interceptors.CacheControl;

final class NetworkAvailabilityChecker implements CacheControl.NetworkChecker
{
    @Override
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager)MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one reported as not available, counts as offline; connection state
        // beyond availability is not checked.
        if (activeNetwork != null) {
            if (activeNetwork.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}

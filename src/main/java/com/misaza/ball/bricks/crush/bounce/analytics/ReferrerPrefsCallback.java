/*
 * Keeps the install referrer in default SharedPreferences until a post succeeds: failure stores it
 * under INSTALL_REFERRER so a later sendReferrer call without a referrer retries it, and success
 * removes it. apply writes in the background.
 */
package com.misaza.ball.bricks.crush.bounce.analytics;

import android.content.SharedPreferences;

final class ReferrerPrefsCallback implements ReportSender.ReferrerCallback {

    final SharedPreferences preferences;
    final String referrer;

    ReferrerPrefsCallback(SharedPreferences preferences, String referrer) {
        this.preferences = preferences;
        this.referrer = referrer;
    }

    @Override
    public void onSuccess() {
        preferences.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public void onFailure() {
        preferences.edit().putString("INSTALL_REFERRER", referrer).apply();
    }

}

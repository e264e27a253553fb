/*
 * Routes each outcome of a Facebook login for UnityPlayerActivity through FacebookLoginHelper. A
 * cancel or an error logs out and notifies, passing true for a cancel and false for an error. A
 * success uses the returned access token twice: to log in with the activity's info callback, and
 * to fetch friends.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.util.FacebookLoginHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult>
{
    final UnityPlayerActivity activity;
    
    FacebookLoginCallback(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {
        FacebookLoginHelper.logOutAndNotify(activity, activity.loginButton, true);
    }
    
    @Override
    public void onError(final FacebookException exception) {
        exception.printStackTrace();
        FacebookLoginHelper.logOutAndNotify(activity, activity.loginButton, false);
    }
    
    @Override
    public void onSuccess(final LoginResult result) { 
        // Success only goes ahead while the activity still has its login button. Otherwise it is
        // handled like an error, and the null button is passed on to the logout call.
        if (activity.loginButton != null) {
            FacebookLoginHelper.loginWithToken(activity, result.getAccessToken(), activity.loginButton, activity.gotFbInfoCallback);
            FacebookLoginHelper.fetchFriends(activity, result.getAccessToken());
        }
        else {
            FacebookLoginHelper.logOutAndNotify(activity, activity.loginButton, false);
        }
    }
}

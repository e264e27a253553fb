/*
 * FbInfoCallback whose onSuccess and onError do nothing, for callers that need a callback instance
 * but no reaction; it keeps the activity it was built with.
 */
package com.misaza.ball.bricks.crush.bounce;

class EmptyActivityListener implements UnityPlayerActivity.FbInfoCallback
{
    final UnityPlayerActivity activity;
    
    EmptyActivityListener(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onError() {
    }
    
    @Override
    public void onSuccess() {
    }
}

/*
 * Runnable that calls getGips on the static UnityPlayerActivity.sPlayerActivity, which must
 * already be set or the call throws.
 */
package com.misaza.ball.bricks.crush.bounce;

final class GipsRefreshTask implements Runnable
{
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}

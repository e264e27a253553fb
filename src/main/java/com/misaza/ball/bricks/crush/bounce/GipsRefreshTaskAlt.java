/*
 * Same body as GipsRefreshTask: running it calls getGips on UnityPlayerActivity.sPlayerActivity.
 */
package com.misaza.ball.bricks.crush.bounce;

final class GipsRefreshTaskAlt implements Runnable
{
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}

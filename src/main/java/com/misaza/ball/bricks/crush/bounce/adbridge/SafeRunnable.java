/*
 * Wraps another runnable so that any Exception it throws is printed and swallowed instead of
 * escaping onto the UI thread.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

final class SafeRunnable implements Runnable {
    final Runnable runnable;

    SafeRunnable(Runnable rn) {
        runnable = rn;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Wraps a Runnable so that any Exception it throws is printed and swallowed, while Errors still
 * propagate to the running thread.
 */
package com.misaza.ball.bricks.crush.bounce;

final class SafeRunnable implements Runnable
{
    final Runnable runnable;
    
    SafeRunnable(final Runnable runnable) {
        super();
        this.runnable = runnable;
    }
    
    @Override
    public void run() {
        try {
            this.runnable.run();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runnable that calls the static UnityPlayerActivity.getConfigString with the string "true", not a
 * boolean; the stored application is not passed along.
 */
package com.misaza.ball.bricks.crush.bounce;

class ConfigStringTask implements Runnable
{
    final MyApplication application;
    
    ConfigStringTask(MyApplication myApplication) {
        super();
        application = myApplication;
    }
    
    @Override
    public void run() {
        UnityPlayerActivity.getConfigString("true");
    }
}

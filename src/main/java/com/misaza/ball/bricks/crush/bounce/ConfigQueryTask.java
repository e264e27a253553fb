/*
 * Runnable that calls the static UnityPlayerActivity.queryConfig with true when run; the held
 * application plays no part in the call.
 */
package com.misaza.ball.bricks.crush.bounce;

class ConfigQueryTask implements Runnable
{
    final MyApplication application;
    
    ConfigQueryTask(MyApplication myApplication) {
        super();
        application = myApplication;
    }
    
    @Override
    public void run() {
        UnityPlayerActivity.queryConfig(true);
    }
}

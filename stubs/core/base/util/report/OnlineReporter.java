// Stand-in for the maker's online reporter: posts one online report on a background thread, then calls back.
package core.base.util.report;

import android.content.Context;

import sdk.core.net.NetConfig;
import sdk.core.net.NetCore;
import sdk.core.util.device.DeviceUtils;

public class OnlineReporter {
    public static void report(Context context, final DeviceUtils.CompletionCallback callback) {
        new Thread(() -> {
            NetCore call = new NetCore(NetConfig.getHost());
            call.path("stat/online");
            call.send();
            callback.onComplete();
        }).start();
    }
}

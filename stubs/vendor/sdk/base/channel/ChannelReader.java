// Stand-in for the maker's channel reader; hands on to sdk.core.util.channel.ChannelUtils.
package vendor.sdk.base.channel;

import android.content.Context;

import sdk.core.util.channel.ChannelUtils;

public class ChannelReader {
    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }
}

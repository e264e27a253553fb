// Stand-in for the maker's API settings: server kinds and the report address.
package base.lib.net;

import sdk.core.net.NetConfig;

public class ApiConfig {
    public enum Server { BASE_IF }

    public static String getReportUrl() {
        return NetConfig.getHost();
    }
}

/*
 * Server address constants built from NetConfig.getHost() when the class is first loaded. Only
 * BASE_URL adds a trailing slash, and decode returns its input as is.
 */
package com.misaza.ball.bricks.crush.bounce.util;

import sdk.core.net.NetConfig;

public class AnalyticsConstants {
    public static final String BASE_URL = NetConfig.getHost() + "/";

    public static final String ANALYTICS_URL = NetConfig.getHost();

    public static final String PURCHASE_BASE_URL = NetConfig.getHost();

    public static final String PURCHASE_QUERY_PATH = "pay/verify";

    public static String decode(String s) {
        return s;
    }
}

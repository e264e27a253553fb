/*
 * Holds the fixed store product ids and how many items each in-app product grants. getInAppSkus
 * merges the consumable and remove-ads ids for one in-app query, while subscriptions stay in their
 * own list.
 */
package com.misaza.ball.bricks.crush.bounce.billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingSkus {

    private static final List<String> CONSUMABLE_SKUS = Arrays.asList("coin_pack_1", "coin_pack_5", "coin_pack_10");

    private static final List<String> REMOVE_ADS_SKUS = Arrays.asList("no_ads_pack");

    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList("vip_weekly");

    private static final Map<String, Integer> PACK_COUNTS = new HashMap<String, Integer>();

    static {
        PACK_COUNTS.put("coin_pack_1", 1);
        PACK_COUNTS.put("coin_pack_5", 5);
        PACK_COUNTS.put("coin_pack_10", 10);
        PACK_COUNTS.put("no_ads_pack", 1);
    }

    public static List<String> getInAppSkus() {
        // Copies into a new ArrayList because Arrays.asList lists are fixed-size, so addAll on
        // them would throw.
        List<String> skus = new ArrayList<String>(CONSUMABLE_SKUS);
        skus.addAll(REMOVE_ADS_SKUS);
        return skus;
    }

    public static List<String> getSubscriptionSkus() {
        // Returns the shared fixed-size list, so callers cannot add or remove ids.
        return SUBSCRIPTION_SKUS;
    }

    public static List<String> getRemoveAdsSkus() {
        return REMOVE_ADS_SKUS;
    }

    public static boolean isNoAdsSku(String sku) {
        return REMOVE_ADS_SKUS.contains(sku);
    }

    public static int getPackCount(String sku) {
        Integer count = PACK_COUNTS.get(sku);
        // Unknown ids, the subscription included, give 0 rather than null; for example
        // "coin_pack_5" gives 5 and "vip_weekly" gives 0.
        return count == null ? 0 : count;
    }
}

// Stand-in for the maker's referrer helper; hands on to ReStore.
package com.yz.common.re;

import android.content.Context;

public class ReferrerHelper {
    public static String getReferrer(Context context) {
        return ReStore.load(context);
    }
}

// Stand-in for the maker's referrer store: the referrer the app's receiver kept.
package com.yz.common.re;

import android.content.Context;
import android.preference.PreferenceManager;

public class ReStore {
    public static String load(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("INSTALL_REFERRER_BACKUP", null);
    }
}

// Stand-in for MultiDex: a class path needs no extra dex files, so install does nothing.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

	public static void install(Context context) {
	}
}

// Stand-in for the Crashlytics kit: reports nothing here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

// Stand-in for the maker's shift cipher; hands on to sdk.core.util.codec.Shifter.
package vendor.sdk.base.crypto;

import sdk.core.util.codec.Shifter;

public class CipherUtils {
    public static String encrypt(String text, int n) {
        return Shifter.shift(text, n);
    }
}

// Stand-in for the maker's string shift cipher; hands on to sdk.core.util.codec.Shifter.
package base.lib.util.codec;

import sdk.core.util.codec.Shifter;

public class StringCipher {
    public static String encrypt(String text, int n) {
        return Shifter.shift(text, n);
    }
}

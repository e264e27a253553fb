// Stand-in for the maker's shift cipher; hands on to sdk.core.util.codec.Shifter.
package base.sdk.common.codec;

import sdk.core.util.codec.Shifter;

public class ShiftCipher {
    public static String shift(String text, int n) {
        return Shifter.shift(text, n);
    }
}

// Stand-in for the maker's payload shift cipher; hands on to sdk.core.util.codec.Shifter.
package core.base.util.codec;

import sdk.core.util.codec.Shifter;

public class PayloadCipher {
    public static String decrypt(String text, int n) {
        return Shifter.shift(text, n);
    }
}

// Stand-in for the maker's Base64 coder; hands on to sdk.core.util.codec.Codec.
package base.sdk.common.codec;

import sdk.core.util.codec.Codec;

public class Base64Coder {
    public static String encode(byte[] data) {
        return Codec.encode(data);
    }

    public static byte[] decode(String text) {
        return Codec.decode(text);
    }
}

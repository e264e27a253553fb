// Stand-in for the maker's Base64 codec; hands on to sdk.core.util.codec.Codec.
package vendor.sdk.base.crypto;

import sdk.core.util.codec.Codec;

public class EncodingUtils {
    public static String encode(byte[] data) {
        return Codec.encode(data);
    }

    public static String decode(String text, String charset) {
        return Codec.decode(text, charset);
    }
}

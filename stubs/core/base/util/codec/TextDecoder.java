// Stand-in for the maker's Base64 text decoder; hands on to sdk.core.util.codec.Codec.
package core.base.util.codec;

import sdk.core.util.codec.Codec;

public class TextDecoder {
    public static String decode(String text, String charset) {
        return Codec.decode(text, charset);
    }
}

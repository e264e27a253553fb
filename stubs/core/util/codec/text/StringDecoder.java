// Stand-in for the maker's Base64 string decoder; hands on to sdk.core.util.codec.Codec.
package core.util.codec.text;

import sdk.core.util.codec.Codec;

public class StringDecoder {
    public static String decode(String text, String charset) {
        return Codec.decode(text, charset);
    }
}

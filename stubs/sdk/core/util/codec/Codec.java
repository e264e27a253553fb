// Stand-in for the maker's Base64 codec: java.util.Base64 (standard) with the given charset.
package sdk.core.util.codec;

import java.nio.charset.Charset;
import java.util.Base64;

public class Codec {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }

    public static String decode(String text, String charset) {
        return new String(decode(text), Charset.forName(charset));
    }
}

// Stand-in for the maker's text encoder: keeps the text as it is.
package base.sdk.common.util;

public class TextEncoder {
    public static String encode(String text) {
        return text;
    }
}

// Stand-in for the maker's shift cipher: moves each character by the given amount.
package sdk.core.util.codec;

public class Shifter {
    public static String shift(String text, int n) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }
}

/*
 * Lower-cases ASCII letters without using the default locale, so the result is the same on every
 * device. For example, "Content-Type" becomes "content-type" and "É" stays as it is.
 */
package unnamed;

public final class TextUtil {
    private TextUtil() {}

    /** The key with ASCII letters in lower case; other characters stay as they are. */
    public static String normalizeKey(String key) {
        char[] chars = key.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] += 'a' - 'A';
            }
        }
        return new String(chars);
    }
}

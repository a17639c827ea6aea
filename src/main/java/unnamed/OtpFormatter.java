package unnamed;

/** Text helpers for the admin OTP codes. */
public final class OtpFormatter {
    private OtpFormatter() {}

    /** The first three digits of a 6-digit code. */
    public static String groupFirst(String code) {
        return code.substring(0, 3);
    }

    /** The last three digits of a 6-digit code. */
    public static String groupSecond(String code) {
        return code.substring(3);
    }

    /** True when the text is empty or holds only whitespace. */
    public static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

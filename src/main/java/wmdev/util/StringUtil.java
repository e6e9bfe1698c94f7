package wmdev.util;

public class StringUtil {
    /**
     * At most limit parts; the last part keeps the rest of the text.
     */
    public static String[] split(final String text, final char separator, final int limit) {
        final java.util.List<String> parts = new java.util.ArrayList<>();
        int start = 0;
        int end;
        while (parts.size() < limit - 1 && (end = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, end));
            start = end + 1;
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }
}

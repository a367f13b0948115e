package hmj;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for mixed English and Chinese text.
 */
public class StringUtils {

    private static final Pattern EN_WORD = Pattern.compile("[A-Za-z][A-Za-z'’′]*");

    /** True for an English letter, a-z or A-Z. */
    public static boolean isEn(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** True when the text is not empty and holds only English letters, spaces, hyphens and apostrophes. */
    public static boolean isAllEn(String s) {
        if (s == null || s.trim().isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!isEn(c) && c != ' ' && c != '-' && c != '\'') return false;
        }
        return true;
    }

    /** True when the text is not empty and holds only Chinese characters and spaces. */
    public static boolean isAllCn(String s) {
        if (s == null || s.trim().isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c >= '\u4e00' && c <= '\u9fa5') && c != ' ') return false;
        }
        return true;
    }

    /** Drops every character that is not an English letter from both ends: "“Tom's,”" gives "Tom's". */
    public static String trim_notEn(String s) {
        int start = 0, end = s.length();
        while (start < end && !isEn(s.charAt(start))) start++;
        while (end > start && !isEn(s.charAt(end - 1))) end--;
        return s.substring(start, end);
    }

    /** The English words of a text, in order. */
    public static String[] getAllEnWord_stringArray(String s) {
        List<String> words = new ArrayList<String>();
        Matcher m = EN_WORD.matcher(s);
        while (m.find()) {
            words.add(m.group());
        }
        return words.toArray(new String[0]);
    }

    /** The English words of a text joined by single spaces. */
    public static String getAllEnWord(String s) {
        return String.join(" ", getAllEnWord_stringArray(s));
    }

    /** How many times sub occurs in text, without overlaps. */
    public static int getEncountTimes(String text, String sub) {
        if (sub == null || sub.isEmpty()) return 0;
        int count = 0;
        int i = text.indexOf(sub);
        while (i >= 0) {
            count++;
            i = text.indexOf(sub, i + sub.length());
        }
        return count;
    }

    /** The text between the first "before" and the next "after", or null when either is missing. */
    public static String substring(String s, String before, String after) {
        int start = s.indexOf(before);
        if (start < 0) return null;
        start += before.length();
        int end = s.indexOf(after, start);
        if (end < 0) return null;
        return s.substring(start, end);
    }

    /** The text before the first separator, or the whole text when it has none. */
    public static String substringBefore(String s, String separator) {
        int i = s.indexOf(separator);
        return i < 0 ? s : s.substring(0, i);
    }
}

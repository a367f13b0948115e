package lorrorex.abcyingyu.View;

/**
 * Number formatting for the calendar.
 */
public class NumberHelper {

    /** The number with a leading zero when it has one digit: 3 gives "03", 11 gives "11". */
    public static String LeftPad_Tow_Zero(int number) {
        return String.format("%02d", number);
    }
}

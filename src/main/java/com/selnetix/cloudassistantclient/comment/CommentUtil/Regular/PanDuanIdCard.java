package com.selnetix.cloudassistantclient.comment.CommentUtil.Regular;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Checks a Chinese resident ID-card number: the 18-character form with its check character, or
 * the old 15-digit form, each with a real birth date.
 */
public class PanDuanIdCard {
    // ISO 7064 MOD 11-2 weights of the first 17 digits, and the check character for each remainder.
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * 18 characters: 17 digits, then the check character (a lower-case x is taken as X), with
     * the birth date yyyyMMdd at positions 7-14. 15 digits: birth date yyMMdd at positions 7-12,
     * in the 1900s. The birth date must exist and not lie in the future.
     */
    public boolean isValidatedAllIdcard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.length() == 18) {
            // The body is checked for digits first, so the subtraction below and parseInt in
            // isBirthDate only ever see digits.
            String body = idCard.substring(0, 17);
            if (!isDigits(body)) {
                return false;
            }
            // This is the weighted sum mod 11, which picks the check character. For example, a sum
            // of 189 gives 189 % 11 = 2, so the check character must be 'X'.
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Only the check character is upper-cased; the first 17 must already be digits.
            char check = Character.toUpperCase(idCard.charAt(17));
            return check == CHECK_CHARS.charAt(sum % 11)
                    && isBirthDate(idCard.substring(6, 10), idCard.substring(10, 12), idCard.substring(12, 14));
        }
        if (idCard.length() == 15) {
            // The 15-digit form has no check character, so only digits and the date are checked.
            return isDigits(idCard)
                    && isBirthDate("19" + idCard.substring(6, 8), idCard.substring(8, 10), idCard.substring(10, 12));
        }
        return false;
    }

    private static boolean isDigits(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    // Digits only are passed in; the date must be on the calendar, from 1900 up to today.
    private static boolean isBirthDate(String year, String month, String day) {
        // These cannot throw, because callers pass only short digit substrings.
        int y = Integer.parseInt(year);
        int m = Integer.parseInt(month);
        int d = Integer.parseInt(day);
        if (y < 1900 || m < 1 || m > 12 || d < 1) {
            return false;
        }
        // The calendar is built on day 1 and the day is checked against the month's real length,
        // so the lenient calendar cannot roll e.g. 30 February into March.
        GregorianCalendar birth = new GregorianCalendar(y, m - 1, 1);
        if (d > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, d);
        // The birth time is midnight, so a birth date of today still passes.
        return !birth.after(Calendar.getInstance());
    }
}

package com.selnetix.cloudassistantclient.comment.CommentUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Formats numbers with a fixed count of decimals, e.g. money 12.5 as "12.50".
 */
public class NumberUtils {
    /**
     * Money as the server sent it, rounded half up on its decimal form: 2.675 gives "2.68".
     */
    public static String getScale(double value, int scale) {
        // BigDecimal.valueOf works from Double.toString, the shortest decimal form, so 2.675
        // rounds as written rather than as its binary value. NaN or infinity throw
        // NumberFormatException here.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A computed value such as a distance, formatted by the system formatter: 432.1 gives
     * "432.10". Unlike getScale it does not fail on NaN or infinity.
     */
    public static String getSysScale(double value, int scale) {
        // Locale.ROOT keeps the decimal point a dot whatever the device language.
        return String.format(Locale.ROOT, "%." + scale + "f", value);
    }
}

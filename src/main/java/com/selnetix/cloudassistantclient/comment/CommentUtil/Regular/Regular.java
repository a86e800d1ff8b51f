package com.selnetix.cloudassistantclient.comment.CommentUtil.Regular;

import java.util.regex.Pattern;

/**
 * Format checks of what the user types.
 */
public class Regular {
    // Mainland mobile number: 11 digits, 1 then 3-9, e.g. 13812345678.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Whether the text is a mainland mobile number; spaces around it are not accepted. */
    public static boolean isMobile(String text) {
        // A null text is rejected instead of throwing. matches() needs the whole text to fit the
        // pattern.
        return text != null && MOBILE.matcher(text).matches();
    }
}

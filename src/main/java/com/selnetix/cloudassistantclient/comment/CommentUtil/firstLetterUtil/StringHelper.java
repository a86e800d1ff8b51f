package com.selnetix.cloudassistantclient.comment.CommentUtil.firstLetterUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pinyin of Chinese text with pinyin4j, for sorting and indexing city names by letter.
 */
public class StringHelper {
    /**
     * The format is shared by all calls. It is set once in the static block and not changed
     * afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    /**
     * City names whose reading is not pinyin4j's first reading of each character, e.g. 重庆 is
     * chong qing, not zhong qing.
     */
    private static final Map<String, String[]> PLACE_READINGS = new LinkedHashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, e.g. 绿 gives "lv", which keeps the output plain ASCII.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Names are tried in insertion order, and the first one matching at a position wins.
        PLACE_READINGS.put("重庆", new String[]{"chong", "qing"});
        PLACE_READINGS.put("长沙", new String[]{"chang", "sha"});
        PLACE_READINGS.put("长春", new String[]{"chang", "chun"});
        PLACE_READINGS.put("长治", new String[]{"chang", "zhi"});
        PLACE_READINGS.put("厦门", new String[]{"xia", "men"});
        PLACE_READINGS.put("蚌埠", new String[]{"beng", "bu"});
        PLACE_READINGS.put("六安", new String[]{"lu", "an"});
    }

    /** Full pinyin in lower case without tones, e.g. 北京市 gives "beijingshi"; other characters stay. */
    public static String getPingYin(String text) {
        StringBuilder sb = new StringBuilder();
        for (String syllable : syllables(text)) {
            sb.append(syllable);
        }
        return sb.toString();
    }

    /** Upper-case initial of each character, e.g. 北京市 gives "BJS"; other characters stay. */
    public static String getPinYinHeadChar(String text) {
        StringBuilder sb = new StringBuilder();
        for (String syllable : syllables(text)) {
            // Every entry has at least one character, so charAt(0) always exists. A non-Chinese
            // character gives itself upper-cased.
            sb.append(Character.toUpperCase(syllable.charAt(0)));
        }
        return sb.toString();
    }

    // One entry per character: its pinyin, or the character itself when it has none.
    private static List<String> syllables(String text) {
        List<String> result = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            // Known city names are matched before single characters, so 重庆市 gives chong, qing,
            // shi.
            String[] place = placeReading(text, i);
            if (place != null) {
                for (String syllable : place) {
                    result.add(syllable);
                }
                // This advances by the syllable count, which equals the name's character count for
                // every entry in PLACE_READINGS. A new entry must keep that.
                i += place.length;
                continue;
            }
            char c = text.charAt(i);
            String[] readings = null;
            try {
                // pinyin4j returns null for a character without pinyin, such as a letter or digit.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A character with several readings takes its first one. An empty text gives an empty
            // list.
            result.add(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
            i++;
        }
        return result;
    }

    private static String[] placeReading(String text, int start) {
        for (Map.Entry<String, String[]> entry : PLACE_READINGS.entrySet()) {
            if (text.startsWith(entry.getKey(), start)) {
                return entry.getValue();
            }
        }
        return null;
    }
}

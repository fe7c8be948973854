package com.lorririx.smart.scan.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin (other text passes through) for the pyName sort column.
 * ScanHelper knew this class as PinyinConverter.convert.
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private final Transliterator transliterator;

    private PinyinHelper() {
        // Han-Latin gives toned pinyin, and Latin-ASCII then drops the tone marks. android.icu
        // needs API level 24 or later.
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** Each run of Han characters becomes its toneless pinyin syllables; other text is kept. */
    public synchronized String toPinyin(String text) {
        if (text == null) {
            // Null gives an empty string, so the sort column is never null.
            return "";
        }
        StringBuilder out = new StringBuilder();
        int start = 0;
        // This splits the text into alternating Han and non-Han runs by code point, so a surrogate
        // pair is never cut.
        while (start < text.length()) {
            boolean han = isHan(text.codePointAt(start));
            int end = start;
            while (end < text.length() && isHan(text.codePointAt(end)) == han) {
                end += Character.charCount(text.codePointAt(end));
            }
            String run = text.substring(start, end);
            out.append(han ? transliterator.transliterate(run) : run);
            start = end;
        }
        return out.toString();
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }
}

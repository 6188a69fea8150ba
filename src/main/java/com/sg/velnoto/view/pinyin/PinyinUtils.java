package com.sg.velnoto.view.pinyin;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * 汉字转为不带声调、不带空格的小写拼音, 其他字符原样保留; 如 "爱马仕" 得到 "aimashi"
     */
    public static String getPingYin(String inputString) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inputString.length(); i++) {
            char c = inputString.charAt(i);
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                sb.append(transliterator.transliterate(Character.toString(c)).trim().toLowerCase());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

package com.sg.velnoto.view.pinyin;

import com.sg.velnoto.bean.ClassifyPinpaiModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序, "@" 排最前, "#" 排最后
 */
public class PinyinComparator implements Comparator<ClassifyPinpaiModel> {

    @Override
    public int compare(ClassifyPinpaiModel o1, ClassifyPinpaiModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}

package com.sg.velnoto.view.pinyin;

import java.util.Comparator;

public class ZimuComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        // "@" sorts first and "#" sorts last. Both are checked before "热", which sorts ahead of
        // the letters.
        if (o1.equals("@")
                || o2.equals("#")) {
            return -1;
        } else if (o1.equals("#")
                || o2.equals("@")) {
            return 1;
        }else if(o1.equals("热")){
            return o2.equals("热") ? 0 : -1;
        }else if(o2.equals("热")){
            return 1;
        } else {

            return o1.compareTo(o2);
        }
    }

}

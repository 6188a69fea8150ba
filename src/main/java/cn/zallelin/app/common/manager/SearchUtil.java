/*
 * Keeps a most-recent-first list of search strings in PreferUtil storage under one key.
 * saveHistory reads the stored list through getHistory, moves or inserts the string at the front,
 * and writes the whole list back. clearHistory deletes the key.
 */
package cn.zallelin.app.common.manager;

import android.content.Context;

import cn.zallelin.app.common.utils.PreferUtil;
import cn.zallelin.app.common.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUtil {
    private static final String KEY_SEARCH_HISTORY = "key.search.history";

    public static void saveHistory(Context ctx, String str) {
        if (StrUtil.isEmpty(str)) {
            return;
        }
        List<String> historys = getHistory(ctx);
        if (historys == null) {
            historys = new ArrayList<>();
        }
        try {
            // Removing first prevents duplicates: saving "a" onto [b, a] gives [a, b], not [a, b,
            // a].
            historys.remove(str);
            historys.add(0, str);
            PreferUtil
                    .getInstance(ctx)
                    .putObject(
                            KEY_SEARCH_HISTORY,
                            historys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<String> getHistory(Context ctx) {
        return (List<String>) PreferUtil
                .getInstance(ctx)
                .getObject(KEY_SEARCH_HISTORY, null);
    }

    public static void clearHistory(Context ctx) {
        PreferUtil
                .getInstance(ctx).removeObject(KEY_SEARCH_HISTORY);
    }

}

package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;
import java.util.List;

/**
 * 小刊首页数据
 */
public class JournalHomeBean implements Serializable {
    private List<JournalCateBean> cateList;
    private JournalPushBean push;
    private List<JournalBean> journal;

    public List<JournalCateBean> getCateList() {
        return cateList;
    }

    public JournalPushBean getPush() {
        return push;
    }

    public List<JournalBean> getJournal() {
        return journal;
    }
}

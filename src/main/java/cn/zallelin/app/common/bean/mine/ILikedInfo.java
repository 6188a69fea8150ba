/*
 * Carries liked items. The same class serves both as a wrapper holding the like list and as each
 * entry, and an entry can nest more detail in info.
 */
package cn.zallelin.app.common.bean.mine;

import java.util.List;

public class ILikedInfo {
    /**
     * Starts true for every new instance.
     */
    public boolean isLike = true;
    public List<ILikedInfo> like;

    public String id;

    public String data_id;
    public String name;
    public String cate_id;
    public String cate_name;
    public String cdate;
    public String cdate_time;
    public String pic_cover;
    public String pic_cover_169;
    public String uid;
    public String pdate;
    public String author_name;
    public int type;
    public ILikedInfo info;

}

/*
 * Describes one content block as public fields with no accessors. content holds child blocks of
 * the same type, so the blocks form a tree that serializes recursively.
 */
package cn.zallelin.app.common.bean.journal;

import cn.zallelin.app.common.bean.ConfigBean;
import cn.zallelin.app.common.bean.VideoContentInfo_info;

import java.io.Serializable;
import java.util.List;

public class JournalContentInfo implements Serializable {
    public int type;
    public String video;
    public String pic;
    public String note;
    public List<JournalContentTalkBean> talk;
    public String music;

    public int state;
    public String cover;
    public String id;
    public String article_id;
    /**
     * Code that walks content must stop at null or empty lists, because each level may nest
     * further blocks to any depth.
     */
    public List<JournalContentInfo> content;
    public List<JournalContentInfo_text> text;
    public VideoContentInfo_info info;

    public String talk_pic;
    public String reorder;
    public String name;

    public String vod_id;
    public String live_id;
    public int is_button;
    public String button_name;
    public String button_color;

    public String cdate;
    public ConfigBean config;

    public List<JournalContentPalacesBean> palaces;

}

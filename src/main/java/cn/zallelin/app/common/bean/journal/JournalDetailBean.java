/*
 * Holds journal detail in public fields, with the counters and buy state kept as strings rather
 * than numbers, so callers must parse them.
 */
package cn.zallelin.app.common.bean.journal;

import cn.zallelin.app.common.bean.ConfigBean;

import java.io.Serializable;
import java.util.List;

public class JournalDetailBean implements Serializable {
    public String id;
    public String name;
    public String subname;
    public String pic_cover;
    public String pic_view_cover;
    public List<String> pic_view_bg;
    public String pdate_time;
    public String bgmusic;
    public int share_yes;
    public String share_title;
    public String share_pic;
    public String share_content;
    //内容包裹
    public JournalDetailBean info;
    public String buy;
    public String subscribe;
    public String ytype;
    public String ydate_time;
    public String active;
    public String pdate;
    public String num_ding;
    public String num_view;
    public String num_comment;
    public ConfigBean config;

}

/*
 * Holds one content item's details as public fields: title, covers, counters, sharing settings,
 * content body, video address and publish time, plus a nested author and a user-activity record.
 * num_up is an int while the other counters are strings, so it reads 0 rather than null until set.
 * toString prints the plain fields but leaves out author and mVideoContentInfo_userAct.
 */
package cn.zallelin.app.common.bean;

import java.io.Serializable;

public class VideoContentInfo_info implements Serializable
{
    public String id;//文章id
    public String name;//标题
    public String pic_cover;//图片链接地址
    public String pic_cover_169;//16:9图片链接地址
    public String pdate;//发布间隔时间天数
    public String num_view;//观看次数
    public int num_up;//点赞次数
    public String num_comment;//评论数
    public String share_yes;//分享状态
    public String share_title;//分享标题
    public String share_pic;//分享图片
    public String share_content;//分享内容

    public String function;//输出类型 详情data_cate 列表data
    public VideoContentInfo_author author;//作者
    public String content;//文章内容：表示数组或字符串 非app不处理此字段
    public String cate_id;
    public String video;//视频切片地址
    public String author_id;//作者id
    public String pdate_time;//发布时间

    public VideoContentInfo_userAct mVideoContentInfo_userAct;

    @Override
    public String toString()
    {
        // num_up is quoted like the string fields, so an unset count prints as num_up='0' and an
        // unset title as name='null'.
        return "VideoContentInfo_info{"
                + "id='" + id + '\'' + ", name='" + name + '\'' + ", pic_cover='" + pic_cover + '\''
                + ", pic_cover_169='" + pic_cover_169 + '\'' + ", pdate='" + pdate + '\'' + ", num_view='" + num_view
                + '\'' + ", num_up='" + num_up + '\'' + ", num_comment='" + num_comment + '\'' + ", share_yes='"
                + share_yes + '\'' + ", share_title='" + share_title + '\'' + ", share_pic='" + share_pic + '\''
                + ", share_content='" + share_content + '\'' + ", function='" + function + '\'' + ", content='" + content
                + '\'' + ", cate_id='" + cate_id + '\'' + ", video='" + video + '\'' + ", author_id='" + author_id + '\''
                + ", pdate_time='" + pdate_time + '\'' + '}';
    }
}

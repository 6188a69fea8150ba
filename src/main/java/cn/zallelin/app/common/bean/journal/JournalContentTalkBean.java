package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

/**
 * 对话页的一条消息：talk_type 1 文字、2 图片、3 语音；talk_location 1 左侧、2 右侧
 */
public class JournalContentTalkBean implements Serializable {
    private String order;
    private String talk_type;
    private String talk_location;
    private String avatar;
    private String text;
    private String pic;
    private String audio;

    public String getOrder() {
        return order;
    }

    public String getTalk_type() {
        return talk_type;
    }

    public String getTalk_location() {
        return talk_location;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getText() {
        return text;
    }

    public String getPic() {
        return pic;
    }

    public String getAudio() {
        return audio;
    }
}

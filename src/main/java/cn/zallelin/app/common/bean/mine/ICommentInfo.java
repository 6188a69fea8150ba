package cn.zallelin.app.common.bean.mine;

import java.io.Serializable;
import java.util.Map;

/**
 * 我发布的一条评论及被评论的内容；info 为内容的原始 JSON 对象
 */
public class ICommentInfo implements Serializable {
    private String content;
    private String time;
    private int type;
    private int data_id;
    private String data_name;
    private String data_cover;
    private String data_link;
    private Map<String, Object> info;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getData_id() {
        return data_id;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public String getData_cover() {
        return data_cover;
    }

    public void setData_cover(String data_cover) {
        this.data_cover = data_cover;
    }

    public String getData_link() {
        return data_link;
    }

    public Map<String, Object> getInfo() {
        return info;
    }
}

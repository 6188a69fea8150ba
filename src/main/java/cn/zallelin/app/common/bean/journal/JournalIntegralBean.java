package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;
import java.util.List;

/**
 * 积分榜：活动说明、前三名和积分列表
 */
public class JournalIntegralBean implements Serializable {
    private Active active;
    private List<Top> top;
    private List<Top> score;

    public Active getActive() {
        return active;
    }

    public List<Top> getTop() {
        return top;
    }

    public List<Top> getScore() {
        return score;
    }

    /**
     * 榜单上的一位用户
     */
    public static class Top implements Serializable {
        private String username;
        private String avatar;
        private String num;
        private String score;

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNum() {
            return num;
        }

        public String getScore() {
            return score;
        }
    }

    /**
     * 活动：status 为 "1" 时显示
     */
    public static class Active implements Serializable {
        private String status;
        private String content;
        private String desc;

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }
    }
}

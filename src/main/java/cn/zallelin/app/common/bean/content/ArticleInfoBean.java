package cn.zallelin.app.common.bean.content;

import java.io.Serializable;

/**
 * 文章详情的正文信息。function 含 "1" 时显示浏览数，含 "2" 时可评论；status 为 1 表示已下架
 */
public class ArticleInfoBean implements Serializable {
    private String name;
    private Author author;
    private String author_name;
    private String function;
    private int status;
    private int num_view;
    private int num_up;
    private int share_yes;
    private String share_title;
    private String share_content;
    private String share_pic;
    private String share_link;

    public String getName() {
        return name;
    }

    public Author getAuthor() {
        return author;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getFunction() {
        return function;
    }

    public int getStatus() {
        return status;
    }

    public int getNum_view() {
        return num_view;
    }

    public int getNum_up() {
        return num_up;
    }

    public void setNum_up(int num_up) {
        this.num_up = num_up;
    }

    public int getShare_yes() {
        return share_yes;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getShare_link() {
        return share_link;
    }

    /**
     * 作者
     */
    public static class Author implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}

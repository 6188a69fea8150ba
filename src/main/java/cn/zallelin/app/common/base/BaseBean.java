package cn.zallelin.app.common.base;

import cn.zallelin.app.common.bean.ad.AdBean;

/**
 * 接口返回的统一外层结构：status 为 1 表示成功，data 保留原始 JSON 字符串由调用方自行解析，
 * page 为分页信息，ad 为页面广告位。
 */
public class BaseBean {

    private int status;
    private int code;
    private String msg;
    private String data;
    private Page page;
    private AdBean ad;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    /**
     * 分页信息
     */
    public static class Page {

        /**
         * 总条数
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

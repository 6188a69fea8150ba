package cn.zallelin.app.common.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的兑换码列表
 */
public class CodeBean implements Serializable {
    private List<Code> code;

    public List<Code> getCode() {
        return code;
    }

    /**
     * 一个兑换码：type "1"、"3" 等决定显示方式
     */
    public static class Code implements Serializable {
        private String code;
        private String type;

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }
    }
}

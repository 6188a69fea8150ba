package cn.zallelin.app.common.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表
 */
public class OrderBean implements Serializable {
    private List<Order> order;

    public List<Order> getOrder() {
        return order;
    }

    /**
     * 一笔订单
     */
    public static class Order implements Serializable {
        private String order_id;
        private String name;
        private String cdate;
        private String buy_num;
        private String cash;

        public String getOrder_id() {
            return order_id;
        }

        public String getName() {
            return name;
        }

        public String getCdate() {
            return cdate;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getCash() {
            return cash;
        }
    }
}

/*
 * Holds an order id and payment parameters as public strings, plus pay, a nested instance of this
 * same class that can carry a second set of those parameters.
 */
package cn.zallelin.app.common.bean;

import java.io.Serializable;

public class WeChatPayInfo implements Serializable
{
    public WeChatPayInfo pay;//支付参数
    public String order_id;//订单号
    //微信支付参数开始
    public String appid;
    public String nonce_str;
    public String time;
    public String sign;
    public String prepay_id;
    public String sign_type;
    public String trade_type;//支付类型
    public String result_code;
    public String return_code;
    public String return_msg;

    public String partnerid;//微信支付分配的商户号
    public String package_string;
    //微信支付参数结束
}

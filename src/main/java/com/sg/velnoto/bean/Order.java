package com.sg.velnoto.bean;

/**
 * 订单
 */
public class Order extends Base {
}

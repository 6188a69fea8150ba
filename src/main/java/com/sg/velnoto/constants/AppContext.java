package com.sg.velnoto.constants;

/**
 * 全局共享的数据
 */
public class AppContext {

    /**
     * 最近一次发起支付的金额(元)
     */
    public static double zhifujine;
}

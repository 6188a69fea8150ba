package com.netease.neliveplayerdemo.sendgift;

/**
 * demo公用常量类
 */
public class DemoConstants {
    /**
     * 自定义消息标志，表明这个消息是弹幕信息还是聊天信息
     */
    public static final String EXTRA_IS_BARRAGE_MSG = "is_barrage_msg";
    /**
     * 自定义消息标识，表明这是一个礼物通知
     */
    public static final String CMD_GIFT = "cmd_gift";
}

package com.netease.neliveplayerdemo.sendgift;

public class GiftVo {
}

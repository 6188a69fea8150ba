package com.netease.neliveplayerdemo.sendgift;

public class Gift {
}

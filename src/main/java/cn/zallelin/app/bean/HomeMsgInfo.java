package cn.zallelin.app.bean;

public class HomeMsgInfo {
}

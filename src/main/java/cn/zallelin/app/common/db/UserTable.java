package cn.zallelin.app.common.db;

/**
 * 用户表
 */
public class UserTable {

}

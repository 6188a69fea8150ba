/*
 * Mutable record with public fields and no constructor, so a field not assigned stays null for
 * Strings and 0 for ints. toString prints all eight fields.
 */
package com.pelsarix.download.service;

/**
 * 更新下载表
 */
public class UpdateVersionSM {
    public int id;
    public String shijian; // 更新时间
    public String keyID;
    public String banbenhao; // 版本
    public String guanliyuan;
    public int shifoushanchu; // 是否删除的标识
    public String lujing; // 下载路径
    public String gengxinshuoming; // 更新说明

    /**
     * Prints the fields in declaration order, and a null String prints as null.
     */
    @Override
    public String toString() {
        return "UpdateVersionSM [id=" + id + ", shijian=" + shijian + ", keyID=" + keyID + ", banbenhao=" + banbenhao
                + ", guanliyuan=" + guanliyuan + ", shifoushanchu=" + shifoushanchu + ", lujing=" + lujing
                + ", gengxinshuoming=" + gengxinshuoming + "]";
    }


}

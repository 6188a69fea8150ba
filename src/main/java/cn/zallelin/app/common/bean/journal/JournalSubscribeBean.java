package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

/**
 * 小刊的订阅记录
 */
public class JournalSubscribeBean implements Serializable {
}

package cn.zallelin.app.bean;

/**
 * Type of a field its screen declares but never assigns or reads.
 */
public class VideoCollectInfo {
}

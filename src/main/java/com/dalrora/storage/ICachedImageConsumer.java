package com.dalrora.storage;

/**  缓存图片的使用者(用于ImageCache中的键值对管理)  */
public interface ICachedImageConsumer {

    /** 放弃当前引用的图片  */
    void relinquishImage();

    /** 异步加载完成后的通知消息  */
    void onLoadImageComplete(ImageCacheItem item);

    /** 获取用于加载图片的文件路径 */
    String getFilePath();
}

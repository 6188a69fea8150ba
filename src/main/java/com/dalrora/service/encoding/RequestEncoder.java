/*
 * Subclasses turn an object into request body text; the content type stays null unless a subclass
 * overrides it.
 */
package com.dalrora.service.encoding;

/**  请求内容的编码器基类  */
public abstract class RequestEncoder {

    /** 请求的内容类型, 如: application/json;charset=utf-8 */
    public String getContentType() {
        return null;
    }

    /** 编码 */
    public abstract String encode(Object obj) throws Exception;
}

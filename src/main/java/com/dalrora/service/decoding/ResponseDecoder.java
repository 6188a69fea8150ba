package com.dalrora.service.decoding;

/**  完整响应数据的解码器基类  */
public abstract class ResponseDecoder {

    /** 解析 */
    public abstract Object parse(String responseText, Class<?> servideModelClass)  throws Exception;
}

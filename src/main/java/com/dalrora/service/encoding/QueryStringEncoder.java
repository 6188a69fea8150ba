/*
 * Request encoder subclass whose encode override returns null for every input object.
 */
package com.dalrora.service.encoding;

/**
 * <b>暂未实现此功能</b><br/><br/>
 * 查询字符串编码器: key1=value1&key2=value2&key3=value3
 */
public class QueryStringEncoder extends RequestEncoder {
    @Override
    public String encode(Object obj) throws Exception {
        return null;
    }
}

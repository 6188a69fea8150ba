/*
 * Request encoder whose encode override returns null for any object.
 */
package com.dalrora.service.encoding;

/**
 * <b>暂未实现此功能</b><br/><br/>
 * Xml文本编码器
 */
public class BroccoliXmlEncoder extends RequestEncoder {

    @Override
    public String encode(Object obj) throws Exception {
        return null;
    }
}

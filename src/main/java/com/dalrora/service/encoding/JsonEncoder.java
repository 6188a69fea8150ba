/*
 * Encodes a request object as JSON text and declares the UTF-8 JSON content type, echoing that
 * type to standard output on each call.
 */
package com.dalrora.service.encoding;

import com.dalrora.serialization.JsonSerializer;

/** JSON文本编码器  */
public class JsonEncoder extends RequestEncoder {

    @Override
    public String getContentType() {
        System.out.println("application/json;charset=utf-8");
        return "application/json;charset=utf-8";
    }

    @Override
    public String encode(Object obj) throws Exception {
        return new JsonSerializer().convertToJson(obj).toString();
    }
}

/*
 * Converts a whole response body into an instance of the requested model class, using the
 * service-wide date parser.
 */
package com.dalrora.service.decoding;

import com.dalrora.serialization.JsonDeserializer;
import com.dalrora.service.ServiceMetadata;

import org.json.JSONArray;
import org.json.JSONObject;

/**  JSON解析器  */
public class JsonDecoder extends ResponseDecoder {

    @Override
    public Object parse(String responseText, Class<?> servideModelClass) throws Exception {
        // Only the first character decides: '[' gives a JSONArray, anything else a JSONObject.
        return new JsonDeserializer(ServiceMetadata.getDateParser()).convertFromJson(
                responseText.startsWith("[") ? new JSONArray(responseText) : new JSONObject(responseText),
                servideModelClass);
    }

}

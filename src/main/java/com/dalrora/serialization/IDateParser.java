package com.dalrora.serialization;

import java.text.ParseException;
import java.util.Date;

/**
 * 把JSON中的日期文本解析为Date. ServiceMetadata can name another implementation in its
 * DateParser attribute.
 */
public interface IDateParser {
    Date parse(String text) throws ParseException;
}

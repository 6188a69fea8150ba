package com.dalrora.serialization;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 默认的JSON日期解析器. Accepts "/Date(milliseconds)/" (optionally with a zone offset such as
 * "/Date(1425780000000+0800)/", which does not change the instant), as JsonSerializer writes it,
 * and the texts "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" in the device's time zone.
 */
public class JsonDateParser implements IDateParser {

    private static final Pattern TICKS_PATTERN = Pattern.compile("^/Date\\((-?\\d+)([+-]\\d{4})?\\)/$");

    @Override
    public Date parse(String text) throws ParseException {
        Matcher matcher = TICKS_PATTERN.matcher(text);
        if (matcher.matches()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format.parse(text);
    }
}

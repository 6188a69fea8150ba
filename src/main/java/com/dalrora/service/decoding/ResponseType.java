/*
 * Kept at runtime so reflection can read the single class value, type, from an annotated API
 * method.
 */
package com.dalrora.service.decoding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于给Api函数添加响应类型特性, 如: <br/>
 * @ResponseType(type = $ServiceModel.class)
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseType {
    Class<?> type();
}

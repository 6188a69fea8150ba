package com.dalrora.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提供设定AsString输入属性的Annotation，且指定限制的长度范围，默认限定1~20
 */
@Retention(value = RetentionPolicy.RUNTIME)
public @interface AsString {

    /**
     * 最小长度
     */
    public int min() default 1;

    /**
     * 最大长度,默认20
     */
    public int max() default 20;
}

package com.dalrora.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提供设定AsIdentifier输入属性的Annotation，且指定限制的长度范围，默认为6~20
 */
@Retention(value = RetentionPolicy.RUNTIME)
public @interface AsIdentifier {

    /**
     * 最小长度
     */
    public int min() default 6;

    /**
     * 最大长度
     */
    public int max() default 20;
}

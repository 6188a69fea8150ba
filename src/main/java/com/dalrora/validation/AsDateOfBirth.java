/*
 * Runtime-visible marker with an optional type, defaulting to Void.class; ValidatorCreator builds
 * no Validator for it.
 */
package com.dalrora.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface AsDateOfBirth {
    public Class<?> type() default Void.class;
}

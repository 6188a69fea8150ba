/*
 * Runtime annotation whose name is put in front of the validation messages for its field.
 */
package com.dalrora.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface ValidateName {
    public String name();
}

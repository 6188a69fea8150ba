/*
 * Runtime marker; ValidatorCreator checks such fields as non-empty and 1 to 20 characters long.
 */
package com.dalrora.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface AsPassword {
}

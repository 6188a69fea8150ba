/*
 * Maps a rule annotation to a Validator. AsIdentifier gets non-empty, length and
 * identifier-pattern checks, AsPassword gets non-empty and a length of 1 to 20, and AsString gets
 * only a length check with its own bounds. Any other annotation yields null.
 */
package com.dalrora.validation;

import java.lang.annotation.Annotation;

public class ValidatorCreator {

    public static Validator create(Annotation annotation) {
        if (annotation instanceof AsIdentifier) {
            // The checks run in this order, so with the default 6 to 20 the value "ab" fails on
            // length before the pattern is tried.
            return createValidator(new StringIsNotNullOrEmptyValidation(), new StringLengthBetweenValidation(((AsIdentifier) annotation).min(), ((AsIdentifier) annotation).max()), new StringIsIdentifierValidation());

        } else if (annotation instanceof AsPassword) {
            return createValidator(new StringIsNotNullOrEmptyValidation(), new StringLengthBetweenValidation(1, 20));
        } else if (annotation instanceof AsString) {
            // With no non-empty check here, null is measured as length 0, so it fails only when
            // min is above 0, as with the default of 1.
            return createValidator(new StringLengthBetweenValidation(((AsString) annotation).min(), ((AsString) annotation).max()));
        }

        return null;
    }

    private static Validator createValidator(Validation... validations) {
        return new Validator(validations);
    }
}

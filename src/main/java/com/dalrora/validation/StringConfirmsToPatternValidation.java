/*
 * A Validation that fails with the configured message unless the whole value matches a regular
 * expression compiled once in the constructor.
 */
package com.dalrora.validation;

import java.util.regex.Pattern;

public class StringConfirmsToPatternValidation extends Validation {

    private Pattern pattern;

    private String message;

    public StringConfirmsToPatternValidation(String regex, String message) {
        this.pattern = Pattern.compile(regex);
        this.message = message;
    }

    @Override
    protected void validate(Object data) {
        String str = (String) data;

        // matches() requires the entire string to match; data must be a non-null String, or the
        // cast or the matcher throws.
        if (!pattern.matcher(str).matches()) {
            fail(this.message);
        }
    }
}

/*
 * Checks that a string's length lies within inclusive bounds given at construction, treating null
 * as the empty string.
 */
package com.dalrora.validation;

public class StringLengthBetweenValidation extends Validation {

    private int minLength;

    private int maxLength;

    public StringLengthBetweenValidation(int minLen, int maxLen) {
        this.minLength = minLen;
        this.maxLength = maxLen;
    }

    @Override
    protected void validate(Object data) {
        String str = data == null ? "" : (String) data;

        // Both bounds are inclusive: with 6 and 20, "abc" (length 3) fails and "abcdef" (length 6)
        // passes, while null counts as length 0.
        if (str.length() < this.minLength || str.length() > this.maxLength) {
            fail(String.format("长度必须在%s和%s之间", minLength, maxLength));
        }
    }
}

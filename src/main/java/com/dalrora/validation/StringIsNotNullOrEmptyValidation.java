/*
 * Fails with one message for null and with a different one for an empty string.
 */
package com.dalrora.validation;

public class StringIsNotNullOrEmptyValidation extends Validation {
    @Override
    protected void validate(Object data) {
        String str = (String) data;

        if (str == null) {
            fail("不能为空");
            // Returning here keeps the length check away from a null reference.
            return;
        }

        if (str.length() == 0) {
            fail("长度必须大于0");
        }
    }
}

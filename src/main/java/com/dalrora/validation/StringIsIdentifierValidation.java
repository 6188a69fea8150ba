/*
 * Accepts one or more ASCII letters, digits or underscores: "user_01" passes, "user-01" fails.
 */
package com.dalrora.validation;

public class StringIsIdentifierValidation extends StringConfirmsToPatternValidation {
    public StringIsIdentifierValidation() {
        super("[a-zA-Z0-9_]+", "必须由字母，数字和下划线组成");
    }
}

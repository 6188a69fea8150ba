/*
 * Base class for single checks: subclasses call fail to record a message, and a null message means
 * valid.
 */
package com.dalrora.validation;

public abstract class Validation {

    private String message;

    private String fieldName;

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return message == null;
    }

    protected abstract void validate(Object data);

    protected void fail(String message) {
        // Name and message are joined directly, e.g. "用户名" and "不能为空" give "用户名不能为空"; an unset
        // name appears as "null".
        this.message = String.format("%s%s", fieldName, message);
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}

/*
 * Runs a chain of Validation objects over one value and stops at the first that fails, keeping its
 * message; a null message means the value passed.
 */
package com.dalrora.validation;

public class Validator {

    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return this.message == null;
    }

    private Validation[] validations;

    public Validator(Validation... validations) {
        this.validations = validations;
    }

    public void validate(Object data) {
        // Order matters: for identifiers the non-empty check runs first, so a null value stops
        // before the pattern check. The message is never cleared, so reusing an instance after a
        // failure still reports that failure.
        for (Validation validation : this.validations) {
            validation.validate(data);
            if (!validation.isValid()) {
                this.message = validation.getMessage();
                break;
            }
        }
    }

    public void setFieldName(String fieldName) {
        for (Validation validation : validations) {
            validation.setFieldName(fieldName);
        }
    }
}

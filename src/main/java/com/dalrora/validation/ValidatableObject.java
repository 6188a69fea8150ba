/*
 * Subclasses declare public fields that carry ValidateName and one rule annotation. validate walks
 * these fields and builds a fresh Validator for each field through ValidatorCreator. It returns
 * the first failure message, or null when no checked field fails.
 */
package com.dalrora.validation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class ValidatableObject {

    public String validate() {

        // getFields returns only public fields, including inherited ones, in no specified order,
        // so when several fields fail, the reported one does not follow declaration order.
        for (Field field : getClass().getFields()) {

            Annotation[] attributes = field.getAnnotations();
            if (attributes.length > 0) {
                // Of the first two annotations, the one that is ValidateName supplies the label
                // and the other picks the rules.
                ValidateName validateName = (ValidateName)(attributes[0] instanceof ValidateName ? attributes[0] : attributes[1]);
                Annotation validatoeAnnotation = attributes[0] instanceof ValidateName ? attributes[1] : attributes[0];

                Validator validator = ValidatorCreator.create(validatoeAnnotation);
                // ValidatorCreator has no rule for some annotations, such as AsDateOfBirth, so
                // such a field is not checked.
                if (validator == null) {
                    continue;
                }
                // The name is set before validating because Validation.fail puts it in front of
                // each message.
                validator.setFieldName(validateName.name());
                try {
                    // An exception from reflection or from a validation is printed and swallowed;
                    // unless a failure was already recorded, the field then counts as valid.
                    validator.validate(field.get(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!validator.isValid()) {
                    return validator.getMessage();
                }
            }
        }

        return null;
    }
}

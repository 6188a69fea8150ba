/*
 * Class with no members, used as the type of a binder's target field.
 */
package com.dalrora.binding;

public class BindingTarget {
}

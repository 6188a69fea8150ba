/*
 * Class with no members, used as the type of a binder's source field.
 */
package com.dalrora.binding;

public class BindingSource {
}

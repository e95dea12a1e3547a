/*
 * Declares wrapper-aware hashing and tag-free equality for value wrappers.
 */
package de.telranix.pasw.value.impl.common;

import de.telranix.pasw.value.core.api.IValue;

public interface IValueWrapAwareEquals {

    int hashCode(IValue wrapped);

    boolean equalsWithoutTagsWrapped(Object other);

}

/*
 * Tags a value with a type and returns a wrapper that carries the tag.
 */
package de.telranix.pasw.value.impl.builder;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.impl.builder.wrapper.ValueWrapper;

/**
 * Tag a value with a {@link IType}.
 *
 */
@Deprecated
public class ValueTypeBuilder
{
    public static IValue of(IValue value, IType type)
    {
        ValueWrapper v;

        // An existing wrapper is tagged in place and returned itself, so tags build up on one
        // wrapper instead of nesting wrappers.
        if (value instanceof ValueWrapper)
        {
            v = (ValueWrapper) value;
            v.addTag(type);
        }
        else
        {
            v = new ValueWrapper(value, type);
        }

        return v;
    }
}

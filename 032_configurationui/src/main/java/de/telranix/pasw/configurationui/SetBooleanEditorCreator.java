/*
 * Guava function that builds a new SetBooleanElementWrapper selection component for each item
 * passed to it.
 */
package de.telranix.pasw.configurationui;

import com.google.common.base.Function;

import de.telranix.pasw.configurationui.simplelistviewedit.ISelectionComponentWrapper;

public class SetBooleanEditorCreator<T> implements Function<T, ISelectionComponentWrapper<T>>
{
    @Override
    public ISelectionComponentWrapper<T> apply(T item)
    {
        return new SetBooleanElementWrapper<>(item);
    }
}

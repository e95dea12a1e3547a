/*
 * Resolves only the token id "DragIndicatorCurrent", returning the IValue that ValueBuilder builds
 * from the BasicValue constant of that name; any other id throws IllegalStateException.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class CurrentRelatedFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Null comes back only if that constant is null, since unknown ids throw first.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // Case matters: "dragIndicatorCurrent" falls to default.
        switch (id) {
            case "DragIndicatorCurrent":
                return BasicValue.DragIndicatorCurrent;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

/*
 * Resolves the token ids "ST", "LT" and "Pf5" to BasicValue constants named Flicker plus the id
 * and returns the IValue ValueBuilder builds from the match; other ids throw
 * IllegalStateException.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class FlickerFactory implements IValueTokenFactory {
    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Null is returned only for a null constant, since unlisted ids throw first.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // Ids are case sensitive: "st" throws, and a null id throws NullPointerException.
        switch (id) {
            case "ST":
                return BasicValue.FlickerST;
            case "LT":
                return BasicValue.FlickerLT;
            case "Pf5":
                return BasicValue.FlickerPf5;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

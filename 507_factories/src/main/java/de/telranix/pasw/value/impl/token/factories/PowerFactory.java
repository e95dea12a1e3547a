/*
 * Resolves six token ids to BasicValue constants named Power plus the id, e.g. "Active" to
 * PowerActive, and returns the IValue ValueBuilder builds from it; unlisted ids throw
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
public class PowerFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        final IValue value = getValueById(id);
        // Null reaches the caller only for a null constant, as unknown ids throw first.
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // Case matters: the last three ids end in lowercase "fund", so "ActiveFund" throws, and a
        // null id throws NullPointerException.
        switch (id) {
            case "Active":
                return BasicValue.PowerActive;
            case "Apparent":
                return BasicValue.PowerApparent;
            case "Reactive":
                return BasicValue.PowerReactive;
            case "Activefund":
                return BasicValue.PowerActivefund;
            case "Reactivefund":
                return BasicValue.PowerReactivefund;
            case "Apparentfund":
                return BasicValue.PowerApparentfund;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

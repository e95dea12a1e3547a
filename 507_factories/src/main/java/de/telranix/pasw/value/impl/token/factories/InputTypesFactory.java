/*
 * Resolves four token ids to BasicType tags and returns the IType that TypeBuilder builds from the
 * match; unlike the value factories, an unknown id yields null instead of an exception.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.lightweight.factory.ITagTokenFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicType;

/**
 * token factory
 */
public class InputTypesFactory implements ITagTokenFactory<IType> {

    /** {@inheritDoc} */
    @Override
    public IType getById(final String id) {
        // Here the null test is the normal path for unknown ids, skipping TypeBuilder.
        final IType value = getTypeById(id);
        return value != null ? TypeBuilder.of(value).build() : null;
    }

    /** get type by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IType getTypeById(final String id) {
        switch (id) {
            case "AuxInput":
                return BasicType.AuxInput;
            case "TariffInput":
                return BasicType.TariffInput;
            case "RelayOut":
                return BasicType.RelayOut;
            case "EmaxChannel":
                return BasicType.EmaxChannel;
            default:
                // A null id still throws NullPointerException at the switch, before this default.
                return null;
        }
    }
}

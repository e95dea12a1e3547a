/*
 * Resolves "Frequency", "Norm" and "Intvl200msec" to BasicValue constants and returns the IValue
 * ValueBuilder builds from the match; other ids throw IllegalStateException.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class FrequencyFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // "Frequency" maps to the plain Frequency constant, while the other two get the Frequency
        // prefix, e.g. "Norm" yields FrequencyNorm; this "Frequency" differs from BinIOFactory's,
        // which yields BinInp_Frequency.
        switch (id) {
            case "Frequency":
                return BasicValue.Frequency;
            case "Norm":
                return BasicValue.FrequencyNorm;
            case "Intvl200msec":
                return BasicValue.FrequencyIntvl200msec;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

/*
 * Resolves a token id to one of six BasicValue constants and returns the IValue ValueBuilder
 * builds from it; any other id throws IllegalStateException from the stateless switch.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
@SuppressWarnings("MagicNumber")
public class BinIOFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // The switch returns a constant or throws, so null comes back only if the matched constant
        // is itself null.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // Matching is by String.equals, so case matters and a null id throws NullPointerException;
        // "Frequency" here yields BinInp_Frequency.
        switch(id) {
            case "State":
                return BasicValue.BinInp_State;
            case "Frequency":
                return BasicValue.BinInp_Frequency;
            case "Counter":
                return BasicValue.BinInp_Counter;
            case "S0Rate":
                return BasicValue.BinInp_S0Rate;
            case "S0Energy":
                return BasicValue.BinInp_S0Energy;
            case "BinOutput_State":
                return BasicValue.BinOutput_State;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

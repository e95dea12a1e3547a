/*
 * Resolves a token id to one of nine BasicValue constants named Emax plus the id, e.g. "Trend" to
 * EmaxTrend, and returns the IValue ValueBuilder builds from it. The switch keeps no state, and
 * unlisted ids throw IllegalStateException.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class EmaxFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Null reaches the caller only for a null constant, since unlisted ids throw in the
        // switch.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // The id must match the field suffix's casing exactly: "IntervalresetType" resolves,
        // "IntervalResetType" throws, and a null id throws NullPointerException.
        switch (id) {
            case "Trend":
                return BasicValue.EmaxTrend;
            case "Interval":
                return BasicValue.EmaxInterval;
            case "ResidualInterval":
                return BasicValue.EmaxResidualInterval;
            case "IntervalresetType":
                return BasicValue.EmaxIntervalresetType;
            case "SwitchOff":
                return BasicValue.EmaxSwitchOff;
            case "SetPoint":
                return BasicValue.EmaxSetPoint;
            case "AnalogueOut":
                return BasicValue.EmaxAnalogueOut;
            case "MaxValue":
                return BasicValue.EmaxMaxValue;
            case "MinValue":
                return BasicValue.EmaxMinValue;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

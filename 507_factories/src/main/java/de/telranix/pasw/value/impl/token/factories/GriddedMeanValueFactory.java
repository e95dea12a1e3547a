/*
 * Resolves six token ids to BasicValue constants named GriddedMeanValue plus the id, e.g.
 * "Voltage" to GriddedMeanValueVoltage, and returns the IValue ValueBuilder builds from it.
 * Unlisted ids throw IllegalStateException.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class GriddedMeanValueFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Null reaches the caller only for a null constant, since unknown ids throw in the switch.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // The match is case sensitive and a null id throws NullPointerException; "CosPhi" here
        // yields GriddedMeanValueCosPhi, while PowerRelatedFactory maps the same id to
        // BasicValue.CosPhi.
        switch (id) {
            case "Voltage":
                return BasicValue.GriddedMeanValueVoltage;
            case "Current":
                return BasicValue.GriddedMeanValueCurrent;
            case "PowerActive":
                return BasicValue.GriddedMeanValuePowerActive;
            case "PowerReactive":
                return BasicValue.GriddedMeanValuePowerReactive;
            case "PowerApparent":
                return BasicValue.GriddedMeanValuePowerApparent;
            case "CosPhi":
                return BasicValue.GriddedMeanValueCosPhi;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

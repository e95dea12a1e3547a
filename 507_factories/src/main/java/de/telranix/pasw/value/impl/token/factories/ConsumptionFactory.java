/*
 * Maps a token id to one of eight BasicValue constants whose names equal the id, such as "CO2_t",
 * and returns the IValue ValueBuilder builds from it. Ids not listed throw IllegalStateException.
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
public class ConsumptionFactory implements IValueTokenFactory {

    /**
     * Unknown ids never reach the null test because the lookup throws first; null is returned only
     * for a null constant.
     */
    @Override
    public IValue getById(final String valueTokenId) {
        IValue type = getValueById(valueTokenId);
        return type != null ? ValueBuilder.of(type).build() : null;
    }

    /**
     * Each case stores the constant and breaks to the single return; dropping a break would fall
     * through into the next case's constant. The unit suffix is part of the id, so "CO2_g" and
     * "CO2_t" give different constants.
     */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String valueTokenId) {
        IValue type;
        switch (valueTokenId) {
            case "GasConsumption_m3":
                type = BasicValue.GasConsumption_m3;
                break;
            case "WaterConsumption_l":
                type = BasicValue.WaterConsumption_l;
                break;
            case "GasConsumption_l":
                type = BasicValue.GasConsumption_l;
                break;
            case "WaterConsumption_m3":
                type = BasicValue.WaterConsumption_m3;
                break;
            case "OilConsumption_l":
                type = BasicValue.OilConsumption_l;
                break;
            case "CO2_g":
                type = BasicValue.CO2_g;
                break;
            case "RadioactiveWaste_g":
                type = BasicValue.RadioactiveWaste_g;
                break;
            case "CO2_t":
                type = BasicValue.CO2_t;
                break;
            default:
                throw new IllegalStateException("Factory does not know token" + valueTokenId);
        }
        return type;
    }
}

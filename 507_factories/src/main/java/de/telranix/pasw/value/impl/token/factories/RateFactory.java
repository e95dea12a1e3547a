/*
 * Resolves a token id to one of sixteen BasicValue constants whose names equal the id, unit suffix
 * included, and returns the IValue that ValueBuilder builds from the match. The private helper,
 * named getIValueById here, holds no state; any id it does not list throws IllegalStateException,
 * so callers never get null for an unknown id.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class RateFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Null reaches the caller only when the matched constant is null.
        final IValue type = getIValueById(id);
        return type != null ? ValueBuilder.of(type).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getIValueById(final String id) {
        // Matching is case sensitive and a null id throws NullPointerException; the unit is part
        // of the id, so "GasFlowrate_m3_h" and "GasFlowrate_l_h" reach different constants.
        switch (id) {
            case "GasFlowrate_m3_h":
                return BasicValue.GasFlowrate_m3_h;
            case "WaterFlowrate_l_h":
                return BasicValue.WaterFlowrate_l_h;
            case "GasFlowrate_l_h":
                return BasicValue.GasFlowrate_l_h;
            case "CompressedAirFlow_l_h":
                return BasicValue.CompressedAirFlow_l_h;
            case "WaterFlowrate_m3_h":
                return BasicValue.WaterFlowrate_m3_h;
            case "OilConsumptionRate_l_h":
                return BasicValue.OilConsumptionRate_l_h;
            case "CO2ProductionRate_g_h":
                return BasicValue.CO2ProductionRate_g_h;
            case "RadioactiveWasteProduction_g_h":
                return BasicValue.RadioactiveWasteProduction_g_h;
            case "CompressedAirNormFlow_Nm3_h":
                return BasicValue.CompressedAirNormFlow_Nm3_h;
            case "CoolingWaterFlow_m3_h":
                return BasicValue.CoolingWaterFlow_m3_h;
            case "HotWaterFlow_m3_h":
                return BasicValue.HotWaterFlow_m3_h;
            case "CoolingLubricantFlow_m3_h":
                return BasicValue.CoolingLubricantFlow_m3_h;
            case "MunicipalWaterFlow_m3_h":
                return BasicValue.MunicipalWaterFlow_m3_h;
            case "DiverseFluidsFlow_m3_h":
                return BasicValue.DiverseFluidsFlow_m3_h;
            case "DiverseGasesNormFlow_Nm3_h":
                return BasicValue.DiverseGasesNormFlow_Nm3_h;
            // "CO2ProductionRate_t_h" is distinct from "CO2ProductionRate_g_h" above, each with
            // its own constant.
            case "CO2ProductionRate_t_h":
                return BasicValue.CO2ProductionRate_t_h;
            default:
                // An id "Foo" gives the message "Factory does not know tokenFoo", with no space.
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}

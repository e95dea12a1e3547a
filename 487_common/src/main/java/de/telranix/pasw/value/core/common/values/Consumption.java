/*
 * Consumption value tokens identified by constant name in the "Consumption" namespace. Suffixes
 * such as _m3 or _l belong to the id, so GasConsumption_m3 and GasConsumption_l are distinct
 * tokens.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Consumption implements IValueToken {

    GasConsumption_m3,
    WaterConsumption_l,
    GasConsumption_l,
    WaterConsumption_m3,
    OilConsumption_l,
    CO2_g,
    RadioactiveWaste_g,
    CO2_t,
    ;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "Consumption";
    }
}

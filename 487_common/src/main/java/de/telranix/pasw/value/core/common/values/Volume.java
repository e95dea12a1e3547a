/*
 * Lists volume and consumption value tokens whose names carry their unit suffix. Each constant
 * reports its name as id and the enum's simple class name as namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Volume implements IValueToken {
    CompressedAir_m3,
    CompressedAirFlow_m3_h,
    CompressedAir_l,
    CompressedAirNormConsumption_Nm3,
    CoolingWaterConsumption_m3,
    HotWaterConsumption_m3,
    CoolingLubricantConsumption_m3,
    MunicipalWaterConsumption_m3,
    DiverseFluidsConsumption_m3,
    DiverseGasesNormConsumption_Nm3;

    @Override
    public String getId() {
        // The unit suffix is part of the id, since the full constant name is returned.
        return this.name();
    }

    public String getNameSpace() {
        return Volume.class.getSimpleName();
    }
}

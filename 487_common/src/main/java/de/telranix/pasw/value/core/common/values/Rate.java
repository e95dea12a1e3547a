/*
 * Flow-rate and production-rate value tokens identified by constant name in the "Rate" namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Rate
        implements IValueToken {

    /**
     * Suffixes such as _m3_h, _l_h and _Nm3_h are part of each id. GasFlowrate_m3_h and
     * GasFlowrate_l_h are therefore separate tokens, as are CO2ProductionRate_g_h and
     * CO2ProductionRate_t_h.
     */
    GasFlowrate_m3_h,
    WaterFlowrate_l_h,
    GasFlowrate_l_h,
    CompressedAirFlow_l_h,
    WaterFlowrate_m3_h,
    OilConsumptionRate_l_h,
    CO2ProductionRate_g_h,
    RadioactiveWasteProduction_g_h,
    CompressedAirNormFlow_Nm3_h,
    CoolingWaterFlow_m3_h,
    HotWaterFlow_m3_h,
    CoolingLubricantFlow_m3_h,
    MunicipalWaterFlow_m3_h,
    DiverseFluidsFlow_m3_h,
    DiverseGasesNormFlow_Nm3_h,
    CO2ProductionRate_t_h,
    ;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "Rate";
    }
}

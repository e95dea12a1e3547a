/*
 * Power-related value tokens identified by constant name in the "PowerRelated" namespace, which
 * GriddedMeanValue also reports. A new constant here must not reuse a GriddedMeanValue name if
 * namespace and id are to stay unique together.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum PowerRelated
        implements IValueToken {

    CosPhi,
    PhaseAngle,
    HarmonicPower,
    HarmonicReactivePower,
    P_rcf,
    Q_rcf,
    Flag_Ind_Cap,
    Harmonics_P,
    Harmonics_Q,
    InterHarmonicPower,
    InterHarmonicReactivePower,
    CosPhi_IND_CAP,
    FullWaveP,
    FullWaveQ,
    DragIndicatorPowerSupply,
    DragIndicatorPowerConsumption,
    DragIndicatorPowerApparent,
    ;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "PowerRelated";
    }
}

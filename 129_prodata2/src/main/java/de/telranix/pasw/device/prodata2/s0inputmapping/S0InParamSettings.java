/*
 * Supplies the ProData-II specifics to the shared S0-input parameter settings. Device values for a
 * value kind come from S0InputTools. The short initializer passes 1.0f for both trailing arguments
 * of the five-argument form.
 */
package de.telranix.pasw.device.prodata2.s0inputmapping;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.impl.base.s0inputmapping.BaseS0InParamSettings;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Returns default parameter settings of a specific S0-input
 */
public class S0InParamSettings extends BaseS0InParamSettings {

    /**
     * Constructor
     */
    public S0InParamSettings() {
    }

    @Override
    public Values getDeviceValues(ValueKind valuekind) {
        // Yields BinInp_S0Energy for ENERGYVALUE, BinInp_S0Rate for POWERVALUE, and null for any
        // other kind.
        return S0InputTools.getDeviceValues(valuekind);
    }

    public void initParamSettings(Types type, String s0InTypeName, String s0InUnit) {
        initParamSettings(type, s0InTypeName, s0InUnit, 1.0f, 1.0f);
    }

}

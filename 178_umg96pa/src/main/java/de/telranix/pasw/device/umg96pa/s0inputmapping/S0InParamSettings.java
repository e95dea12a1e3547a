package de.telranix.pasw.device.umg96pa.s0inputmapping;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.impl.base.s0inputmapping.BaseS0InParamSettings;
import de.telranix.pasw.device.umg96pa.s0declarations.S0InputTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * S0InParamSettings.
 */
public class S0InParamSettings extends BaseS0InParamSettings {


    /**
     * @param valuekind
     *            ValueKind
     * @return the device value that corresponds to the {@link ValueKind}
     */
    public Values getDeviceValues(ValueKind valuekind) {
        // Returns null for any kind other than energy or power, as S0InputTools does.
        return S0InputTools.getDeviceValues(valuekind);
    }


    /**
     * initialize S0InParamSettings, both float settings are set to 1.0
     * 
     * @param s0InType
     *            S0-InputType
     * @param s0InTypeName
     *            S0InputType-Name
     * @param s0InTypeUnit
     *            s0InputType-Unit
     */
    public void initParamSettings(Types s0InType, String s0InTypeName, String s0InTypeUnit) {
        // Passes 1.0f for both float parameters of the five-argument overload in the base class.
        initParamSettings(s0InType, s0InTypeName, s0InTypeUnit, 1.0f, 1.0f);
    }
}

/*
 * Adapts the base S0 input settings to this device by mapping value kinds onto the binary-input
 * counter and S0 rate values.
 */
package de.telranix.pasw.device.umg96rm.s0inparams;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.impl.base.s0inputmapping.BaseS0InParamSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class S0InParamSettings extends BaseS0InParamSettings {


    /**
     * ENERGYVALUE maps to BinInp_Counter and POWERVALUE to BinInp_S0Rate. Any other kind,
     * including null, returns null.
     */
    public Values getDeviceValues(ValueKind valuekind) {

        final Values result;
        if (ValueKind.ENERGYVALUE.equals(valuekind)) {
            result = Values.BinInp_Counter;
        } else if (ValueKind.POWERVALUE.equals(valuekind)) {
            result = Values.BinInp_S0Rate;
        } else {
            result = null;
        }
        return result;
    }

    public boolean isValidS0InputType(final Values value) {
        return Values.BinInp_Counter.equals(value) || Values.BinInp_S0Rate.equals(value);
    }

    public void initParamSettings(final Types type, final String s0InTypeName, final String s0InUnit,
            final float scaling) {

        // Passes a fixed 1f as the last argument of the base method.
        super.initParamSettings(type, s0InTypeName, s0InUnit, scaling, 1f);
    }

}

package de.telranix.pasw.device.jasic.s0InParams;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.impl.base.s0inputmapping.BaseS0InParamSettings;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

/**
 * holds setting for an existing S0 input channel. Contains the type of Value
 * that can be measured on this channel and the type of the unit used.
 *
 * Scaling factor can be used to deliver the correct value.
 *
 */
public class S0InParamSettings extends BaseS0InParamSettings {

    /**
     * Maps a value kind to the device value carrying it: energy gives BinInp_Counter and power
     * gives BinInp_S0Rate. Any other kind, or null, gives null.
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

    /**
     * Returns a new set on every call, so callers may modify it.
     */
    public static Set<Values> getS0InputValues() {
        return EnumSet.of(Values.BinInp_Counter, Values.BinInp_S0Rate);
    }

    public static Set<Values> getMappedValues() {
        return S0InCoding.getMappedValues();
    }

    public void initParamSettings(Types type, String s0InTypeName, String s0InUnit, float scaling) {
        // The base method's fifth argument is always 1.0f for every input here.
        super.initParamSettings(type, s0InTypeName, s0InUnit, scaling, 1.0f);
    }
}

package de.telranix.pasw.device.umg96rm;

import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Rules of the UMG 96RM family: the module number read from the device selects the variant, and
 * the S0 input settings map the input counters to the consumption values they count.
 */
public class UMG96RMRulesTest {

    @Test
    public void moduleNumberSelectsTheVariant() {
        assertEquals(Modules.MODULE_BASEOLD, Modules.findModule(null));
        assertEquals(Modules.MODULE_BASE, Modules.findModule(0));
        assertEquals(Modules.MODULE_RMP, Modules.findModule(1));
        assertEquals(Modules.MODULE_CBM, Modules.findModule(2));
        assertEquals(Modules.MODULE_RME, Modules.findModule(3));
        assertEquals(Modules.MODULE_UNKNOWN, Modules.findModule(4));
        assertEquals(Modules.MODULE_UNKNOWN, Modules.findModule(0xFFFF));
        assertEquals("UMG96RM-E", Modules.MODULE_RME.getDeviceTypeUnique());
    }

    @Test
    public void s0InputsMapToTheCodedValuesWithTheirScaling() {
        S0InParamSettings settings = new S0InParamSettings();
        settings.initParamSettings(Types.DigitalIn2, "_Electricity_kWh_", "kWh", 2f);
        ValueType counter = ValueType.valueOf(Values.BinInp_Counter, Types.DigitalIn2);
        ValueType rate = ValueType.valueOf(Values.BinInp_S0Rate, Types.DigitalIn2);

        MappedValueParams energy = settings.getMappedValueParams(counter);
        assertEquals(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.DigitalIn2), energy.getVTypeMapped());
        // user scaling 2 times the kilo of the coding; the rate gets user scaling 1 times the kilo
        assertEquals(2000f, energy.getScaling(), 0f);
        assertEquals(ValueType.valueOf(Values.PowerActive, Types.DigitalIn2), settings.getMappedValueParams(rate).getVTypeMapped());
        assertEquals(1000f, settings.getS0InScaling(rate), 0f);
        assertEquals("_Electricity_kWh_/h", settings.getS0InName(rate));
        // other values are no S0 inputs
        assertNull(settings.getMappedValueParams(ValueType.valueOf(Values.U_Effective, Types.L1)));

        // a blank name removes the mapping, an unknown name maps only through a global value
        settings.initParamSettings(Types.DigitalIn2, " ", "kWh", 2f);
        assertNull(settings.getMappedValueParams(counter));
        settings.initParamSettings(Types.DigitalIn2, "Steam", "kg", 1f);
        assertNull(settings.getMappedValueParams(counter));
        assertEquals("Steam", settings.getS0InName(counter));
    }
}

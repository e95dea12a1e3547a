/*
 * Checks two sets of device rules without a connection. ValueSpecHelper is queried for the Modbus
 * register of a value and subtype under given firmware releases, including a release that lacks
 * the value and an unknown release. Transformer is filled with defaults, then set value by value
 * to show which ratios validate() accepts, and that turning the voltage transformer off restores
 * its defaults.
 */
package de.telranix.pasw.device.umg103plus;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plus.configuration.Transformer;
import de.telranix.pasw.device.umg103plus.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Optional;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the UMG 103-CBM: which registers hold a value for which firmware release (used by the
 * memory readout and the min/max values), and the limits of the transformer settings.
 */
public class UMG103PlusRulesTest {

    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType PF_L1 = ValueType.valueOf(Values.Powerfactor, Types.L1);

    @Test
    public void valueRegistersFollowTheFirmwareRelease() {
        ValueSpecHelper newFirmware = ValueSpecHelper.getInstance(Optional.of(2.01f));
        // A null subtype gives the same register as the measured value, 1000, which the Modbus
        // test also seeds.
        assertEquals(Integer.valueOf(1000), newFirmware.findModbusAddress(U_L1, null));
        assertEquals(Integer.valueOf(3000), newFirmware.findModbusAddress(U_L1, ValueSubType.MAXVALUE));
        assertEquals(U_L1, newFirmware.getValueParams(1000).getValueType());
        // Only the first four subtypes are compared, in the order the helper returns them.
        assertEquals(List.of(ValueSubType.MEASVALUE, ValueSubType.AVGVALUE, ValueSubType.MINVALUE, ValueSubType.MAXVALUE),
                List.copyOf(newFirmware.getValueSubTypes(U_L1)).subList(0, 4));
        // the power factor came with firmware 2.00; a release just below it counts as 2.00
        assertEquals(Integer.valueOf(1294), newFirmware.findModbusAddress(PF_L1, ValueSubType.MEASVALUE));
        assertEquals(Integer.valueOf(1294), ValueSpecHelper.getInstance(Optional.of(1.996f)).findModbusAddress(PF_L1, ValueSubType.MEASVALUE));
        // Release 1.12 is older than 2.00, so it has no power factor register and the lookup
        // returns null.
        assertNull(ValueSpecHelper.getInstance(Optional.of(1.12f)).findModbusAddress(PF_L1, ValueSubType.MEASVALUE));
        // an unknown release is taken as the newest known one
        assertEquals(Integer.valueOf(1294), ValueSpecHelper.getInstance(Optional.empty()).findModbusAddress(PF_L1, ValueSubType.MEASVALUE));
    }

    /**
     * Wraps a plain number as a single value for input Overall, with no value type attached.
     */
    private static void set(Element<ISingleValue> element, double value) {
        element.setValue(SingleValueFactory.createUnknownVTypeSV(value, Input.Overall));
    }

    @Test
    public void transformerSettingsStayWithinTheDeviceLimits() {
        IType overall = InputHelper.convertInput(Input.Overall);
        Transformer transformer = new Transformer();
        // Defaults are set and applied before the four ratios are changed and validated.
        transformer.setDefaults();
        transformer.initWithDefaults();
        set(transformer.getCurrentPrimary(overall), 10000);
        set(transformer.getCurrentSecondary(overall), 5);
        set(transformer.getVoltagePrimary(overall), 60000);
        set(transformer.getVoltageSecondary(overall), 100);
        // 10000 A primary and 100 V secondary are accepted, so they lie within the limits.
        assertTrue(transformer.validate());

        set(transformer.getCurrentPrimary(overall), 10001);
        // One step above 10000 for the current primary fails.
        assertFalse(transformer.validate());
        set(transformer.getCurrentPrimary(overall), 100);
        set(transformer.getCurrentSecondary(overall), 0);
        // Primary back to a valid 100, but a secondary of 0 fails.
        assertFalse(transformer.validate());
        set(transformer.getCurrentSecondary(overall), 1);
        set(transformer.getVoltageSecondary(overall), 401);
        // With the current ratio valid again, 401 on the voltage secondary is the only fault.
        assertFalse(transformer.validate());

        // switching the voltage transformer off puts its ratio back to the defaults
        transformer.getVoltageActive(overall).setValue(true);
        transformer.getVoltageActive(overall).setValue(false);
        assertEquals(transformer.getVoltagePrimary(overall).getDefaultValue(), transformer.getVoltagePrimary(overall).getValue());
        assertEquals(transformer.getVoltageSecondary(overall).getDefaultValue(), transformer.getVoltageSecondary(overall).getValue());
        // The default replaces the invalid 401, so the whole transformer validates again.
        assertTrue(transformer.validate());
    }
}

package de.telranix.pasw.application.tools;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

/**
 * The stand-alone program's devices and the database speak two value models: values pass between
 * them by name, user defined values keep their own name and unit.
 */
public class ValueModelConverterTest {

    @Test
    public void valuesPassByNameAndUserDefinedOnesKeepNameAndUnit() {
        final de.telranix.pasw.value.core.legacy.api.ValueType stored = ValueModelConverter.toDatabase(ValueType.valueOf(Values.U_Effective, Types.L2));
        assertEquals("U_Effective", stored.getValue().name());
        assertEquals("L2", stored.getType().name());
        assertEquals(ValueType.valueOf(Values.U_Effective, Types.L2), ValueModelConverter.toDevice(stored));

        final ValueType own = ValueType.valueOf(Values.UserDefined, Types.Overall);
        own.setName("Boiler");
        own.setUnit("degC");
        final ValueType back = ValueModelConverter.toDevice(ValueModelConverter.toDatabase(own));
        assertNotSame(own, back);
        assertEquals("Boiler", back.getName());
        assertEquals("degC", back.getUnit());

        // a value the devices of this program do not know
        try {
            ValueModelConverter.toDevice(de.telranix.pasw.value.core.legacy.api.Values.ReactiveEnergyIndConsumed);
            fail();
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }
}

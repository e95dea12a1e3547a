package de.telranix.pasw.device.impl.base.global;

import static org.junit.Assert.assertNotNull;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

import org.junit.Test;

/**
 * A legacy global value type becomes a global value of the new value model.
 */
public class GlobalValueTypeToValueTest {

    @Test
    public void globalValueWithoutUnitIsConverted() {
        ValueType vt = ValueType.valueOf(Values.GlobalValue, Types.values()[0]);
        vt.setUnit(null);

        assertNotNull(new GlobalValueTypeToValue().create(Optional.empty(), "Gas", vt));
    }
}

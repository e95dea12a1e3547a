/*
 * Checks the text rules of RestIdentDeviceIdValue: decimals up to 4294967295 are valid, while
 * negatives, larger numbers and non-digits are not. The value is held in a signed Integer, so
 * 4294967295 is stored as -1 and formatted back unsigned, and an empty string clears it to null.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The device id that identifies a device behind a REST connection: an unsigned 32 bit number.
 */
public class RestIdentDeviceIdValueTest {

    @Test
    public void deviceIdIsAnUnsigned32BitNumber() {
        RestIdentDeviceIdValue id = new RestIdentDeviceIdValue();
        assertTrue(id.isValid("4294967295"));
        assertFalse(id.isValid("-1"));
        assertFalse(id.isValid("4294967296"));
        assertFalse(id.isValid("12a"));

        id.setValueString("4294967295");
        assertEquals(Integer.valueOf(-1), id.getValue());
        assertEquals("4294967295", id.formatValueString());

        id.setValueString("");
        assertNull(id.getValue());
    }
}

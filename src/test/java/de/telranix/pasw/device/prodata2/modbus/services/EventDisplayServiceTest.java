/*
 * Checks that an EventDisplayService constructed with null returns an empty event list for
 * DigitalIn1.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import static org.junit.Assert.assertTrue;

import de.telranix.pasw.value.core.legacy.api.Input;

import org.junit.Test;

public class EventDisplayServiceTest {

    @Test
    public void getEventsBeforeLoadIsEmpty() {
        assertTrue(new EventDisplayService(null).getEvents(Input.DigitalIn1).isEmpty());
    }
}

/*
 * Checks that saving the e-mail settings writes one activation word per source, with bit 0 for
 * active and bit 1 for test. The configuration gets defaults, then COMPARATOR1 is set active and
 * test and UNDERVOLT is set active. saveConfig then runs against a dynamic proxy of the Modbus
 * service that copies every block sent to register 26351. Only the last copied block is inspected.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig.EmailSource;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Saving the UMG 96RM-E e-mail settings to the device.
 */
public class EmailConfigurationTest {

    @Test
    public void savingWithATestFlagKeepsTheSourcesActive() throws Exception {
        EmailConfiguration config = new EmailConfiguration();
        config.setDefaults();
        config.initWithDefaults();
        config.getActivState(EmailSource.COMPARATOR1).setValue(Boolean.TRUE);
        config.getActivState(EmailSource.UNDERVOLT).setValue(Boolean.TRUE);
        config.getTestState(EmailSource.COMPARATOR1).setValue(Boolean.TRUE);

        // register 26351: one word per source, bit 0 = active, bit 1 = test
        List<ByteBuffer> activation = new ArrayList<>();
        // Every proxied call returns null; only sendData calls addressed to register 26351 are
        // captured.
        IModbusService modbus = (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IModbusService.class}, (proxy, method, args) -> {
                    if ("sendData".equals(method.getName()) && (Short) args[0] == 26351) {
                        ByteBuffer sent = (ByteBuffer) args[1];
                        // Copies the bytes up to the limit at the time of the call, since the
                        // buffer handed to saveConfig can be refilled by later writes.
                        activation.add(ByteBuffer.wrap(Arrays.copyOf(sent.array(), sent.limit())));
                    }
                    return null;
                });
        config.saveConfig(null, modbus, ByteBuffer.allocate(256), null);

        // the device keeps the last block written
        ByteBuffer last = activation.get(activation.size() - 1);
        // Word n of the block sits at byte 2n, so COMPARATOR1 is word 0, COMPARATOR2 is word 1 and
        // UNDERVOLT is word 5; the value 3 has both bit 0 and bit 1 set.
        assertEquals(3, last.getShort(0));   // COMPARATOR1: active and test
        assertEquals(1, last.getShort(10));  // UNDERVOLT: active
        assertEquals(0, last.getShort(2));   // COMPARATOR2: off
    }
}

/*
 * Loads the NTP settings through a proxied Modbus service. Its readData fills each requested
 * buffer with zero bytes, except the block at 25730 + 16, which starts with a server name. The
 * test expects the mode to read as Active and the server string to be just that name, with nothing
 * added for the empty first slot.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Reading the NTP settings of a UMG 96RM-E.
 */
public class NTPTest {

    @Test
    public void anEmptyFirstServerSlotAddsNoSeparator() throws Exception {
        // broadcast off, server slot 0 empty, slot 1 holds a name
        IModbusService modbus = (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IModbusService.class}, (proxy, method, args) -> {
                    if ("readData".equals(method.getName())) {
                        ByteBuffer buffer = (ByteBuffer) args[1];
                        // Only a read starting at 25730 + 16 gets the name; every other read,
                        // including the mode and server slot 0, sees only zero bytes.
                        byte[] content = (Short) args[0] == 25730 + 16
                                ? "pool.ntp.org".getBytes(StandardCharsets.ISO_8859_1) : new byte[0];
                        // Pads the buffer with zeros up to its limit, then flips it so the reader
                        // sees all filled bytes from position 0.
                        for (int i = 0; buffer.hasRemaining(); i++) {
                            buffer.put(i < content.length ? content[i] : 0);
                        }
                        buffer.flip();
                    }
                    return null;
                });
        NTP ntp = new NTP();
        ntp.loadConfig(modbus, ByteBuffer.allocate(64), null);

        assertEquals(NTPMode.Active, ntp.getNTPMode().getValue());
        assertEquals("pool.ntp.org", ntp.getNTPServer().getValue());
    }
}

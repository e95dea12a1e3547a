/*
 * Runs DiffMeasConfigSaver on a configuration whose temperature offsets are all cleared to null,
 * against a proxied Modbus service that logs the address of every sendData. Data sent to 21258 is
 * split into 4-byte floats. The test expects one float per input, each 0, and also writes to 21249
 * and 20981, which shows that the save goes on past the offset block.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.configuration.rme.DiffMeasConfig;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Writing the differential measurement settings of a UMG 96RM-E.
 */
public class DiffMeasConfigSaverTest {

    @Test
    public void aMissingTemperatureOffsetIsSentAsZero() throws Exception {
        DiffMeasConfig config = new DiffMeasConfig();
        config.setDefaults();
        config.initWithDefaults();
        // Clearing the offsets after initWithDefaults leaves every channel with a null offset, the
        // case the saver has to write as 0.
        DiffMeasInputs.getInputs().forEach(input -> config.getConfigChannel(input).getTempMeasOffset().setValue(null));

        List<Integer> writes = new ArrayList<>();
        List<Float> offsets = new ArrayList<>();
        IModbusService modbus = (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IModbusService.class}, (proxy, method, args) -> {
                    if ("sendData".equals(method.getName())) {
                        // args[0] is a Short, and widening it to int keeps these addresses
                        // unchanged because all of them are below 32768.
                        int address = (Short) args[0];
                        writes.add(address);
                        if (address == 21258) {
                            ByteBuffer sent = (ByteBuffer) args[1];
                            // Reads floats at byte offsets 0, 4, 8, … while a whole float still
                            // fits before the limit; a 10-byte block would give two floats.
                            for (int i = 0; i + 4 <= sent.limit(); i += 4) {
                                offsets.add(sent.getFloat(i));
                            }
                        }
                    }
                    return null;
                });
        new DiffMeasConfigSaver(config, modbus, ByteBuffer.allocate(300), new DeviceInfoHolder(null)).saveConfig();

        // Ties the offset block to the number of inputs: one float too few or too many fails.
        assertEquals(DiffMeasInputs.getInputs().size(), offsets.size());
        offsets.forEach(offset -> assertEquals(0f, offset, 0f));
        // the blocks after the offsets are written as well
        assertTrue(writes.toString(), writes.contains(21249) && writes.contains(20981));
    }
}

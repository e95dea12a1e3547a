package de.telranix.pasw.device.umg505;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg505.modbus.TimeSetService;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * UMG505: setting the device clock to the PC time sends the time over Modbus.
 */
public class TimeSetServiceTest {

    /** Past the half second the device gets the next full second. */
    @Test
    public void roundsUpToNextSecondPastHalfSecond() throws Exception {
        final byte[] sent = new byte[8];
        final IModbusService modbus = (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IModbusService.class}, (p, m, a) -> {
                    if (m.getName().equals("sendData")) {
                        ((ByteBuffer) a[1]).get(sent);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDevice.class}, (p, m, a) ->
                        m.getName().equals("getService") && a[0] == IModbusService.class ? modbus : null);
        long now = System.currentTimeMillis();
        // the device time is then about 750 ms past a full second
        long offset = 750 - now % 1000;
        new TimeSetService(device).setTimeToPCTime(offset);
        long expectedSecond = ((now + offset) / 1000 + 1) % 60;
        assertEquals(expectedSecond, sent[5]);
    }
}

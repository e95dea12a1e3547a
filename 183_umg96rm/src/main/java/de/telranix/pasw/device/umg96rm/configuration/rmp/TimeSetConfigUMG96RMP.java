/*
 * Handles setting the device clock. Loading reads the device's time offset from UTC into the
 * initial value and switches time setting off. Saving, only when time setting is on, asks the
 * device for its ITimeSetService, sets the device clock to PC time, reads the offset again and
 * closes the service. readTime always clears the enabled flag, so each successful set happens once
 * and is then turned off.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.umg96rm.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg96rm.modbus.umg96rmcbmandrmp.TimeReaderUMG96RMCBMandRMP;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeSetConfigUMG96RMP extends TimeSetConfiguration implements IConfigUMG96RM
{

    /**
     * Für dieses Konfigurationselement wird kein spezieller Hinweis benötigt.
     */
    public String getSpecialHint()
    {
        // Null signals that no hint is shown.
        return null;
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
    {
        readTime(modbusService);
        setTimeSetEnabled(false);
        // Progress is reported only on load; saveConfig does not advance the task bar.
        taskBar.progress();
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
    {
        if (getTimeSetEnabled()) {
            ITimeSetService timesetsrvc = device.getService(ITimeSetService.class);
            // If the device offers no such service, the save does nothing and the enabled flag
            // stays set.
            if (timesetsrvc != null) {
                try {
                    timesetsrvc.setTimeToPCTime(0L);
                    // The offset is read again so the stored value reflects the clock after it was
                    // set.
                    readTime(modbusService);
                } finally {
                    // Runs even when setting or reading the time throws, so the service is always
                    // released.
                    timesetsrvc.closeService();
                }
            }
        }
    }

    private void readTime(IModbusService modbusService) throws IOException
    {
        long timeDiffDeviceVsUTC = TimeReaderUMG96RMCBMandRMP.readTimeDiff(modbusService);
        getTimeDiffVsUTC().setInitialValue(timeDiffDeviceVsUTC);
        setTimeSetEnabled(false);
    }
}

/*
 * Sets the device clock from the PC over Modbus inside a progress task. When connecting is not
 * allowed, setTimeToPCTime returns quietly. The write goes through TimeSerializer with a bounded
 * number of retries, and the Modbus service is closed afterwards in every case.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.modbus.services.serialization.TimeSerializer;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeSetService extends BaseService
    implements ITimeSetService {

    private final static Logger LOG = Logger.getLogger(TimeSetService.class.getName());

    public TimeSetService(final IDevice device) {
        super(device);
    }

    @Override
    public void setTimeToPCTime(final long offset)
        throws IOException {
        // When connecting is not allowed, the method returns with no error and no task.
        if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            final String text = Bundle.TimeSetService_SetDeviceTime();
            final Task task = new Task(text, null);
            task.setToIndeterminate();
            task.setWorkload(1);
            submitTask(task);
            task.setAction(Bundle.ModbusService_FetchDeviceInfo());
            try {
                setTimeToPCTimeIntern();
            } finally {
                // Marks the task complete whether the write succeeded or threw.
                task.setWorkDone(task.getWorkload());
            }
        }

    }

    private void setTimeToPCTimeIntern()
        throws IOException {
        final IModbusService modbusService =
            getDevice().getService(IModbusService.class);
        try {
            // The time is written at most four times, the first try plus three retries. The fourth
            // IOException raises retry to 4, which is logged and rethrown.
            int retry = 0;
            boolean ok = false;
            while (!ok) {
                try {
                    new TimeSerializer().writeTime(modbusService);

                    ok = true;
                } catch (final IOException ioexc) {
                    ++retry;
                    if (retry > 3) {
                        LOG.log(Level.SEVERE, "Sending time update failed", ioexc);
                        throw ioexc;
                    }
                }
            }
        } finally {
            // Closes the Modbus service after success and after the final failure alike.
            modbusService.closeService();
        }
    }
}

/*
 * Finds the device sub-type by asking the device over Modbus and falls back to the subclass
 * default. getDeviceType queries only when the connection type is connectable and the device has a
 * Modbus service. It then submits a one-step progress task and reads the version info in the
 * subclass's byte order. A read failure is logged and the default kept. In every case the Modbus
 * service is closed and the task marked complete.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.services.AbstractValuesService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractModbusValuesService extends AbstractValuesService {

    public AbstractModbusValuesService(IDevice device) {
        super(device);
    }

    protected abstract ByteOrder getByteOrder();

    protected abstract DeviceSubType getDefaultDeviceSubType();

    @Override
    protected DeviceSubType getDeviceType() {
        DeviceSubType devtype = getDefaultDeviceSubType();
        final IDevice dev = getDevice();
        if (dev.getConnectionType().isConnectable() && dev.hasService(IModbusService.class)) {
            // The task counts one unit of work and is completed in the finally block, so its
            // progress does not stay open after an IOException.
            Task task = new Task(Bundle.Modbus_CreateDeviceValueList(), null);
            task.setWorkload(1);
            task.setWorkDone(0);
            submitTask(task);
            task.setAction(Bundle.Modbus_FetchDeviceInfo());
            IModbusService modbusservice = getDevice().getService(IModbusService.class);
            try {
                final DeviceVersionInfo devversinfo = new DeviceVersionInfo();
                devversinfo.readDeviceInfo(modbusservice, getByteOrder());
                devtype = devversinfo.getDeviceType();
            } catch (IOException ex) {
                // The exception is logged without rethrowing, so callers get the default sub-type
                // instead of an error.
                Logger.getLogger(AbstractModbusValuesService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                modbusservice.closeService();
                task.setWorkDone(task.getWorkload());
            }
        }

        return devtype;
    }


}

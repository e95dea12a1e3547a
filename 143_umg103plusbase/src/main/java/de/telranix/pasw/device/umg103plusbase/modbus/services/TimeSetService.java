/*
 * Sets the device clock over Modbus from a given time offset, but only when the device connection
 * is allowed; otherwise the call returns without doing anything. A one-step task is submitted so
 * progress is shown. The time is then written through a TimeSetter using the device's Modbus
 * service, and both the task and the service are finished in finally blocks.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeSetter;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public class TimeSetService extends BaseService implements ITimeSetService {

    public TimeSetService(IDevice aDevice){
        super(aDevice);
    }

    @Override
    public void setTimeToPCTime(long aTimeOffsetToSet) throws IOException{
        // Wartung erlaubt ?
        if(DeviceConnectUtils.isConnectionAllowed(getDevice())){

            final Task task = new Task(
                    Bundle.TimeSetService_SetDeviceTime(),
                    null
            );
            task.setWorkload(1);
            task.setWorkDone(0);
            submitTask(task);
            task.setAction(Bundle.TimeSetService_SetDeviceTime());
            // The finally marks the task complete even when writing the time throws, so progress
            // never stays at zero.
            try {
                this.setTime(aTimeOffsetToSet);
            } finally {
                task.setWorkDone(task.getWorkload());
            }
        }
    }

    private void setTime(long aTimeOffset) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            (new TimeSetter()).setTime(modbusService, aTimeOffset);
        } finally {
            modbusService.closeService();
        }
    }
}

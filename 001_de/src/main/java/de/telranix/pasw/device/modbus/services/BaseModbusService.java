/*
 * Supplies the Modbus base service with its executor: one worker thread whose names carry the
 * given prefix and the device information, so log and thread dumps show which device a task
 * belongs to.
 */
package de.telranix.pasw.device.modbus.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.modbusservice.BaseImplModbusService;
import de.telranix.pasw.device.tools.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wrapper-Basisklasse für BaseImplModbusService mit 
 * der Deviceinformation im Prefix für die Threadnamen
 */
public abstract class BaseModbusService extends BaseImplModbusService {

    private final ExecutorService m_Executor;
    
    public BaseModbusService(IDevice device, String executorNamePrefix) {
        super(device);
        // With a single thread, tasks handed to getExecutorService run one after another in
        // submission order; device must be non-null because its information is read here.
        m_Executor = Executors.newSingleThreadExecutor(
                NamedThreadFactory.getForDevice(executorNamePrefix, device.getDeviceInformation()));
    }
    
    @Override
    protected ExecutorService getExecutorService() {
        return m_Executor;
    }
}

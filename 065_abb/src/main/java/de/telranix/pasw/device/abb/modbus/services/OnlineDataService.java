/*
 * Gives the generic Modbus online data service the ABB device's Modbus service, the Modbus
 * template from the device lookup and a preferred update interval of 1000.
 */
package de.telranix.pasw.device.abb.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;

import java.util.Optional;

/**
 * Modbus OnlineData service that provides common OnlineData to the System.
 */
public class OnlineDataService extends BaseOnlineDataService {

    private static final int PREFERRED_UPDATE_INTERVAL = 1000;

    private IModbusService m_ModbusService;
    private final Object m_ModbusLock = new Object();

    public OnlineDataService(IDevice device) {
        super(device);
    }

    /**
     * The service is fetched lazily from the device and then reused. The lock stops concurrent
     * callers from fetching two services, and closing resets the field so the next call fetches a
     * new one.
     */
    @Override
    protected IModbusService getModbusService() {
        synchronized(m_ModbusLock) {
            if (this.m_ModbusService == null) {
                this.m_ModbusService = getDevice().getService(IModbusService.class);
            }
            return m_ModbusService;
        }
    }

    @Override
    protected void closeModbusService() {
        synchronized(m_ModbusLock) {
            if (m_ModbusService != null) {
                m_ModbusService.closeService();
                m_ModbusService = null;
            }
        }
    }
    
    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device lookup holds no ITemplateWrapper.
        return Optional.ofNullable(
                getDevice().getLookup().lookup(ITemplateWrapper.class)
        );
    }
    
    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }
}

/*
 * Supplies BaseOnlineDataService with the device's Modbus service, which it caches and closes on
 * demand, the Modbus template from the device lookup and a fixed polling interval.
 */
package de.telranix.pasw.device.procont.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;

import java.util.Optional;

/**
 * Online data service for Procont devices.
 * Uses default of 1 sec. for polling interval
 */
public class OnlineDataService extends BaseOnlineDataService {
    /**
     * Polling interval in milliseconds, returned unchanged by getPreferredUpdateInterval.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 1000;

    /**
     * Fetched lazily from the device; closeModbusService closes and drops it so the next
     * getModbusService asks the device for a fresh one.
     */
    private IModbusService m_ModbusService;
    private final Object m_ModbusLock = new Object();

    public OnlineDataService(IDevice device) {
        super(device);
    }

    @Override
    protected IModbusService getModbusService() {
        // The lock keeps a concurrent close from nulling the field between the check and the
        // return.
        synchronized (m_ModbusLock) {
            if (m_ModbusService == null) {
                m_ModbusService = getDevice().getService(IModbusService.class);
            }
            return m_ModbusService;
        }
    }

    @Override
    protected void closeModbusService() {
        synchronized (m_ModbusLock) {
            if (m_ModbusService != null) {
                m_ModbusService.closeService();
                m_ModbusService = null;
            }
        }
    }
    
    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device lookup holds no ITemplateWrapper.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }
}

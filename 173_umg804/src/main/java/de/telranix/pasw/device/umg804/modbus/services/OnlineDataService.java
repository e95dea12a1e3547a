/*
 * Online-data service that fetches the device's Modbus service lazily and keeps it until
 * closeModbusService closes and drops it, with both steps guarded by one lock.
 */
package de.telranix.pasw.device.umg804.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;

import java.util.Optional;

public class OnlineDataService extends BaseOnlineDataService {

    private static final int PREFERRED_UPDATE_INTERVAL = 200;

    @SuppressWarnings("FieldCanBeLocal")
    private IModbusService m_ModbusService;
    private final Object m_ModbusLock = new Object();

    public OnlineDataService(IDevice device) {
        super(device);
    }

    protected IModbusService getModbusService() {
        synchronized (m_ModbusLock) {
            // Fetched on first use and again after a close, because closing resets the field to
            // null.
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
                // Clearing the field makes the next getModbusService call fetch a fresh service
                // instead of returning the closed one.
                m_ModbusService = null;
            }
        }
    }

    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device lookup holds no template wrapper.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

}

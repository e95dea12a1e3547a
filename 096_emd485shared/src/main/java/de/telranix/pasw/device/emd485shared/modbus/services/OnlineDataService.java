/*
 * Supplies the online data base class with a Modbus service, a template taken from the device
 * lookup and a preferred update interval. The Modbus service is fetched lazily from the device and
 * cached under a lock, so get and close called from different threads see one instance; after a
 * close the next get fetches a new service from the device.
 */
package de.telranix.pasw.device.emd485shared.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;

import java.util.Optional;

public class OnlineDataService extends BaseOnlineDataService {

    private static final int PREFERRED_UPDATE_INTERVAL = 1_000;

    private IModbusService m_ModbusService;
    private final Object m_ModbusLock = new Object();

    public OnlineDataService(IDevice device) {
        super(device);
    }

    @Override
    protected IModbusService getModbusService() {
        synchronized (m_ModbusLock) {
            if (this.m_ModbusService == null) {
                // Fetched only when nothing is cached, so repeated calls reuse one service until
                // closeModbusService runs.
                this.m_ModbusService = getDevice().getService(IModbusService.class);
            }
            return this.m_ModbusService;
        }
    }

    @Override
    protected void closeModbusService() {
        synchronized (m_ModbusLock) {
            if (m_ModbusService != null) {
                m_ModbusService.closeService();
                // Clearing the field lets the next get fetch a fresh service, and a second close
                // finds null and does nothing.
                m_ModbusService = null;
            }
        }
    }

    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // An empty Optional results when the device lookup holds no template wrapper.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }
}

/*
 * Online data service for this device that caches one Modbus service obtained from the device and
 * releases it on request. Access to the cached service is serialized by a private lock. The Modbus
 * template is looked up in the device's lookup rather than held by the service.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;

import java.util.Optional;

/**
 * Specific implementation of the online service.
 * 
 * Template wrapper is retrieved from the device using the lookup
 * 
 */
public class OnlineDataService extends BaseOnlineDataService {

    /**
     * Returned as the preferred update interval.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 1000;

    /**
     * Lazily set on first use and reset to null when closed; guarded by m_ModbusLock.
     */
    private IModbusService m_ModbusService;
    
    private final Object m_ModbusLock = new Object();

    public OnlineDataService(IDevice device) {
        super(device);
    }
    
    @Override
    protected IModbusService getModbusService() {
        
        synchronized (m_ModbusLock) {
            //Use this lock very carefully! Additionally service has to added to closeModbusService()
            
            if (m_ModbusService == null) {
                // Fetched only when nothing is cached, so repeated calls reuse one service until
                // closeModbusService clears it.
                m_ModbusService = this.getDevice().getService(IModbusService.class);
            }
            
            return m_ModbusService;
        }
        
    }
    
    @Override
    protected void closeModbusService() {
        synchronized (m_ModbusLock) {
            // Closing twice is harmless: the second call finds null and does nothing.
            if (m_ModbusService != null) {
                m_ModbusService.closeService();
                // Clearing the field makes the next getModbusService fetch a fresh service from
                // the device.
                m_ModbusService = null;
            }
        }

    }

    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device's lookup holds no template wrapper.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }
}

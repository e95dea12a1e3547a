/*
 * Adapts the generic online data polling of its base class to this device: it supplies the
 * device's Modbus service and template, gives a preferred update interval of 200 and accepts every
 * packet.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.OnlineDataPacket;

import java.util.Optional;

public class OnlineDataService extends BaseOnlineDataService {
    
    private IModbusService m_ModbusService;
    private final Object m_ModbusLock = new Object();
    
    public OnlineDataService(final IDevice device) {
        super(device);
    }
    
    @Override
    protected IModbusService getModbusService() {
        // Lazily opens one Modbus service and shares it between callers; the lock keeps concurrent
        // calls from opening a second one or racing with closeModbusService.
        synchronized(m_ModbusLock) {
            if (m_ModbusService == null) {
                m_ModbusService = getDevice().getService(IModbusService.class);
            }
            return m_ModbusService;
        }
    }
    
    @Override
    protected void closeModbusService() {
        synchronized(m_ModbusLock) {
            if (m_ModbusService != null) {
                m_ModbusService.closeService();
                // Clearing the field makes the next getModbusService call open a fresh service.
                m_ModbusService = null;
            }
        }
    }
    
    @Override
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        // Empty when the device lookup holds no template.
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }
    
    @Override
    public int getPreferredUpdateInterval() {
        return 200;
    }
    
    /**
     * Every packet is supported, no check is done.
     * @param modPacket the packet to check
     * @return always true
     */
    @Override
    protected boolean supportsModbusPacket(final OnlineDataPacket modPacket) {
        return true;
    }
}

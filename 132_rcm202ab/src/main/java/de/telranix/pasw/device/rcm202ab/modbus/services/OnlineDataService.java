/*
 * Gives the generic online-data polling base class this device's Modbus service, Modbus template
 * and update interval, and filters out packets the connected firmware cannot answer. The Modbus
 * service is fetched from the device on first use and cached until closeModbusService drops it, so
 * the next get fetches a fresh one; both methods guard the cache with the same lock.
 */
package de.telranix.pasw.device.rcm202ab.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseOnlineDataService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.OnlineDataPacket;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.IDeviceInfo;

import java.io.IOException;
import java.util.Optional;

public class OnlineDataService extends BaseOnlineDataService {

    private final static int PREFERRED_UPDATE_INTERVAL = 200;

    private IModbusService m_ModbusService;
    /**
     * Shared by getModbusService and closeModbusService so that a close cannot interleave with a
     * lazy fetch.
     */
    private final Object m_ModbusLock = new Object();

    /**
     * Read from the device on the first check of a 0x408 packet and then kept for the rest of this
     * object's life.
     */
    private IDeviceInfo m_DeviceInfo;

    /**
     * Create new online data service
     * @param device device
     */
    public OnlineDataService(IDevice device) {
        super(device);
    }

    @Override
    protected IModbusService getModbusService() {
        synchronized(m_ModbusLock) {
            if (m_ModbusService == null)
                m_ModbusService = getDevice().getService(IModbusService.class);
            return m_ModbusService;
        }
    }

    @Override
    protected void closeModbusService() {
        synchronized(m_ModbusLock) {
            if (m_ModbusService != null) {
                m_ModbusService.closeService();
                // Cleared after closing so a later getModbusService asks the device for a new
                // service instead of returning the closed one.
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
        return PREFERRED_UPDATE_INTERVAL;
    }

    @Override
    protected boolean supportsModbusPacket(OnlineDataPacket onlineDataPacket) throws IOException {
        if (onlineDataPacket.getStartRegister() == 0x408) {
            if (m_DeviceInfo == null)
                m_DeviceInfo = DeviceInfoReader.readDeviceInfo(getDevice());
            // Requires a version above 1.0. Example: 1.1 and 2.0 pass, while 1.0 does not.
            return (m_DeviceInfo.getFirmwareVersionMajor() > 1)
                    || ((m_DeviceInfo.getFirmwareVersionMajor() == 1) && (m_DeviceInfo.getFirmwareVersionMinor() > 0));
        }
        return true;
    }
}

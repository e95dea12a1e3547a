/*
 * Reads firmware and hardware version bytes and the run state of an RCM201Rogo device over Modbus,
 * and keeps them as one immutable value. readDeviceInfo opens the device's Modbus service, fills
 * the value through readDeviceInfoIntern and then closes the service. The getters only read the
 * stored value, so readDeviceInfo must succeed before any of them is called.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

public class DeviceInfoReader implements IDeviceVersionInfo {
    
    private static final int BYTES_FW  = 2;
    private static final int BYTES_HW  = 2;
    
    private static final int ADDRESS_FW = 913;
    private static final int ADDRESS_DEVICE_RUN_STATE = 20000;
    
    private final IDevice m_Device;
    
    /**
     * Null until readDeviceInfo completes; each successful read replaces it as a whole.
     */
    private DeviceInfo m_DeviceInfo;
    
    public DeviceInfoReader(final IDevice dev) {
        m_Device = dev;
    }
    
    
    private void readDeviceInfoIntern(final IModbusService modbusService) throws IOException {
        
        //read version info          
        final ByteBuffer bbuffer = ByteBuffer.allocate(BYTES_FW + BYTES_HW);
        // One request fills four bytes, read in order as firmware major, firmware minor, hardware
        // major and hardware minor; bytes 2, 5, 1, 0 give firmware "2.5" and hardware "1.0".
        modbusService.readData((short) ADDRESS_FW, bbuffer, null);
        final short firmwareMajor =(short)  bbuffer.get();
        final short firmwareMinor = (short) bbuffer.get();
        final short hardwareMajor = (short) bbuffer.get();
        final short hardwareMinor = (short) bbuffer.get();
        // The run state is read on the same service before the caller closes it; a device without
        // the run state register yields NO_BOOTLOADER_SUPPORTED together with application mode
        // instead of an error.
        final Set<DeviceRunState> deviceRunState = DeviceRunStateCheck.retrieveDeviceRunMode(modbusService);
        final boolean isInBootloaderMode = deviceRunState.contains(DeviceRunState.DEVICE_IN_BOOTLOADER_MODE);
                
        m_DeviceInfo = DeviceInfo.builder()
                .firmwareVersion(firmwareMajor + "." + firmwareMinor)
                .hardwareVersion(hardwareMajor + "." + hardwareMinor)
                .firmwareVersionMajor(firmwareMajor)
                .firmwareVersionMinor(firmwareMinor)
                .deviceRunState(deviceRunState)
                .isInBootloaderMode(isInBootloaderMode)
                .build();
    }
    
    /**
     * Reads the version info and the run state from the device.
     * 
     * @throws IOException if communication fails
     */
    public void readDeviceInfo() throws IOException {
        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            readDeviceInfoIntern(modbusService);
        }
        finally {
            // Closed in finally so the service is released even when a read throws.
            modbusService.closeService();
        }
    }

    /**
     * @return the firmware version
     */
    public String getFirmwareVersion() {
        return m_DeviceInfo.firmwareVersion();
    }

    /**
     * @return the hardware version
     */
    public String getHardwareVersion() {
        return m_DeviceInfo.hardwareVersion();
    }
    
     public int getFirmwareVersionMajor() {
        return m_DeviceInfo.getFirmwareVersionMajor();
    }

    public int getFirmwareVersionMinor() {
        return m_DeviceInfo.getFirmwareVersionMinor();
    }

    public Set<DeviceRunState> getDeviceRunState() {
        return m_DeviceInfo.deviceRunState();
    }

    public boolean isInBootloaderMode() {
        return m_DeviceInfo.isInBootloaderMode();
    }
}

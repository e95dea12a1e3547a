/*
 * Connection modes for an upgrade, each tied to the device-state number that ConnectTypeReader
 * matches against a register value.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.connection;

/**
 * Enum für die Beschreibung der möglichen Connect-Types.
 *
 */
public enum ConnectType {
    
    CONNECT_TO_BASEDEVICE(2),
    CONNECT_TO_MODULE(1);
    private final int m_DeviceState;
    
    ConnectType(int deviceState) {
        m_DeviceState = deviceState;
    }
    
    public int getDeviceState() {
        return m_DeviceState;
    }
}

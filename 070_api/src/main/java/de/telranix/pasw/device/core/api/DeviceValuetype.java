package de.telranix.pasw.device.core.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Represents a Valuetype in the context of a device.
 */
public class DeviceValuetype {
    private final IDevice m_Device;
    private final ValueType m_ValueType;
    
    /**
     * Neither argument is checked, so either getter may return null. The pair cannot change after
     * construction.
     */
    public DeviceValuetype(IDevice device, ValueType vType) {
        m_Device = device;
        m_ValueType = vType;
    }
    
    /**
     * Gets the device of this instance.
     * 
     * @return The device.
     */
    public IDevice getDevice() {
        return m_Device;
    }
    
    /**
     * Gets the Valuetype of this instance.
     * 
     * @return The Valuetype.
     */
    public ValueType getValueType() {
        return m_ValueType;
    }
}

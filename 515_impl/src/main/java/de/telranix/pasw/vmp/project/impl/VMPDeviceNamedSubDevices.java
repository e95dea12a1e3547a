/*
 * Holds a virtual MP device's id, name and description together with its sub-devices as ISubDevice
 * entries that carry names as well as ids; all values are fixed at construction and returned
 * unchanged by the accessors.
 */
package de.telranix.pasw.vmp.project.impl;

import de.telranix.pasw.vmp.project.api.ISubDevice;
import de.telranix.pasw.vmp.project.api.IVMPDeviceNamedSubDevices;

public class VMPDeviceNamedSubDevices implements IVMPDeviceNamedSubDevices {

    private final int m_deviceId;

    private final String m_name;

    private final String m_description;

    private final ISubDevice[] m_subDevice;

    VMPDeviceNamedSubDevices(int deviceId,
            String name,
            String description,
            ISubDevice[] subDevice) {

        m_deviceId = deviceId;
        m_name = name;
        m_description = description;
        m_subDevice = subDevice;
    }

    @Override
    public int deviceId() {
        return m_deviceId;
    }

    @Override
    public String name() {
        return m_name;
    }

    @Override
    public String description() {
        return m_description;
    }

    @Override
    public ISubDevice[] subDevices() {
        // The stored array itself is returned, so a caller that changes its elements changes this
        // object's view as well.
        return m_subDevice;
    }
}

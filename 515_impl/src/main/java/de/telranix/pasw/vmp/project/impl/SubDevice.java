/*
 * Immutable value holding a sub-device's numeric id and name, set once by the package-private
 * constructor and returned by the ISubDevice accessors.
 */
package de.telranix.pasw.vmp.project.impl;

import de.telranix.pasw.vmp.project.api.ISubDevice;

public class SubDevice implements ISubDevice {

    private final int m_deviceId;

    private final String m_name;

    SubDevice(int deviceId,
            String name) {

        m_deviceId = deviceId;
        m_name = name;
    }

    @Override
    public int deviceId() {
        return m_deviceId;
    }

    @Override
    public String name() {
        return m_name;
    }
}

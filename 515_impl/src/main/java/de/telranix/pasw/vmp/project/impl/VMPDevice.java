/*
 * Read-only record of one virtual MP device, holding its id, name and description together with
 * the configuration object that VMPManagerLight.getVMP and detailList read from the device's
 * program service.
 */
package de.telranix.pasw.vmp.project.impl;

import de.telranix.pasw.vmp.project.api.IVMPDevice;
import de.telranix.pasw.vmp.project.api.dao.IVmpDeviceDao;

public class VMPDevice implements IVMPDevice {

    private final int m_deviceId;

    private final String m_name;

    private final String m_description;

    private final IVmpDeviceDao m_VmpDeviceDao;

    /**
     * The constructor is package-private, so code outside this package cannot create instances
     * directly.
     */
    VMPDevice(int deviceId,
            String name,
            String description,
            IVmpDeviceDao vmpDeviceDao) {

        m_deviceId = deviceId;
        m_name = name;
        m_description = description;
        m_VmpDeviceDao = vmpDeviceDao;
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
    public IVmpDeviceDao vmpDeviceDao() {
        return m_VmpDeviceDao;
    }
}

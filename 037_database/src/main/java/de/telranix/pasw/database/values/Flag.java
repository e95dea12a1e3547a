/*
 * Extends the measure Flag with the DeviceInformation given at construction, which stays fixed for
 * the object's life.
 */
package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;

public class Flag extends de.telranix.pasw.value.impl.measure.impl.Flag {

    private final DeviceInformation m_DeviceInformation;

    public Flag(final DeviceInformation devInfo){
        m_DeviceInformation = devInfo;
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

}

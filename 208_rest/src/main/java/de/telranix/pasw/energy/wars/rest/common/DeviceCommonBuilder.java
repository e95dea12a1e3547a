/*
 * Builds a DeviceCommon from a single DeviceValueCommon: addDeviceCommon must be called before
 * build, a later call replaces the earlier value, and build without one throws
 * IllegalStateException.
 */
package de.telranix.pasw.energy.wars.rest.common;

import com.google.common.base.Joiner;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;

public class DeviceCommonBuilder {

    private DeviceValueCommon m_DeviceValueCommon;

    public DeviceCommonBuilder addDeviceCommon(DeviceValueCommon deviceValueCommon) {
        m_DeviceValueCommon = deviceValueCommon;
        return this;
    }

    public DeviceCommon build() {

        if (m_DeviceValueCommon == null) {
            throw new IllegalStateException("Object of type 'DeviceValueCommon' missing. Can't build Object of type 'DeviceCommon'");
        }

        DeviceCommon deviceCommon = new DeviceCommon();
        // The id is deviceId, value and type joined by semicolons, so parts "d", "v" and "t" give
        // "d;v;t"; Guava's Joiner throws NullPointerException if any part is null.
        deviceCommon.setDeviceId(Joiner.on(";").join(m_DeviceValueCommon.getDeviceId(), m_DeviceValueCommon.getValue(), m_DeviceValueCommon.getType()));
        deviceCommon.setOnline(m_DeviceValueCommon.isOnline());
        deviceCommon.setProjectName(m_DeviceValueCommon.getProject());
        deviceCommon.setTimebase(m_DeviceValueCommon.getTimebase());
        return deviceCommon;
    }
}

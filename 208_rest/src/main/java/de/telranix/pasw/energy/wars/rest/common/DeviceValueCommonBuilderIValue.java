package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;

/**
 * This Builder is used to create a new instance of DeviceValueCommon from
 * a given instance of DeviceCommon.
 */
public class DeviceValueCommonBuilderIValue {

    private DeviceCommon m_DeviceCommon;

    /**
     * Sets a DeviceCommon for this Builder.
     *
     * @param deviceCommon to build up the DeviceValueCommon Object with.
     * @return This Builder instance.
     */
    public DeviceValueCommonBuilderIValue addDeviceCommon(final DeviceCommon deviceCommon) {
        this.m_DeviceCommon = deviceCommon;
        return this;
    }

    /**
     * Builds a new DeviceValueCommon instance.
     *
     * @throws IllegalStateException if no DeviceCommon is provided for this
     * Builder.
     * @return Newly constructed DeviceValueCommon Object.
     */
    public DeviceValueCommon build() {
        // build() can be called repeatedly. Each call returns a new object from the current
        // DeviceCommon.
        if (this.m_DeviceCommon == null) {
            throw new IllegalStateException(
                    "Object of type 'DeviceCommon' missing. Can't build Object of type 'DeviceValueCommon'");
        }
        final DeviceValueCommon dv = new DeviceValueCommon();

        // Unlike DeviceValueCommonBuilder, the id is copied whole without splitting, and value and
        // type stay unset.
        dv.setDeviceId(this.m_DeviceCommon.getDeviceId());
        

        dv.setOnline(this.m_DeviceCommon.isOnline());
        dv.setProject(this.m_DeviceCommon.getProjectName());
        dv.setTimebase(this.m_DeviceCommon.getTimebase());

        return dv;
    }
}

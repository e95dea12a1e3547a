package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * This Builder is used to create a new instance of DeviceValueCommon from
 * a given instance of DeviceCommon.
 */
public class DeviceValueCommonBuilder {

    /**
     * Only the DeviceCommon set most recently is used by build().
     */
    private DeviceCommon m_DeviceCommon;

    /**
     * Sets a DeviceCommon for this Builder.
     *
     * @param deviceCommon to build up the DeviceValueCommon Object with.
     * @return This Builder instance.
     */
    public DeviceValueCommonBuilder addDeviceCommon(final DeviceCommon deviceCommon) {
        this.m_DeviceCommon = deviceCommon;
        return this;
    }

    /**
     * Builds a new DeviceValueCommon instance.
     *
     * @throws IllegalStateException if no DeviceCommon is provided for this
     * Builder or the {@link DeviceCommon#getDeviceId() } is not in the exected format.
     * @return Newly constructed DeviceValueCommon Object.
     */
    public DeviceValueCommon build() {
        if (this.m_DeviceCommon == null) {
            throw new IllegalStateException(
                    "Object of type 'DeviceCommon' missing. Can't build Object of type 'DeviceValueCommon'");
        }
        final DeviceValueCommon dv = new DeviceValueCommon();

        // The id must have three ";"-separated parts: device id, value and type. split drops
        // trailing empty parts, so "a;b;" counts as two parts and is rejected.
        final String[] deviceIdValues = this.m_DeviceCommon.getDeviceId().split(";");
        if (deviceIdValues.length != 3) {
            throw new IllegalStateException("DeviceId of DeviceCommon does not contain exactly 3 parts.");
        }
        
        dv.setDeviceId(deviceIdValues[0]);
        dv.setValue(Values.valueOf(deviceIdValues[1]));
        dv.setType(Types.valueOfFixed(deviceIdValues[2]));

        // The remaining fields are copied unchanged from the DeviceCommon.
        dv.setOnline(this.m_DeviceCommon.isOnline());
        dv.setProject(this.m_DeviceCommon.getProjectName());
        dv.setTimebase(this.m_DeviceCommon.getTimebase());

        return dv;
    }
}

/*
 * Model contract for a device skill: one int device id, with PROP_DEV_ID naming that property.
 */
package de.telranix.pasw.topology.impl.skill.device;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

public interface IDeviceSkillModel extends ISkillModel {
    public static final String PROP_DEV_ID = "devId";
    public int getDeviceId();
    public void setDeviceId(int deviceId);
}

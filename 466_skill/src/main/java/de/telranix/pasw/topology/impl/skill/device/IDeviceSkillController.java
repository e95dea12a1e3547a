/*
 * Contract for a skill controller tied to one device: it holds a device id, resolves it to
 * DeviceInformation, and carries a DeviceFilterMode choosing which devices qualify.
 */
package de.telranix.pasw.topology.impl.skill.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.topology.core.api.skill.ISkillController;

public interface IDeviceSkillController extends ISkillController {
    public static final String PROP_DEV_ID = "devId";

    public int getDeviceId();
    public void setDeviceId(int prev_id);
    public DeviceInformation getDevice();
    public void setDeviceFilterMode(DeviceFilterMode filter_mode);
    public DeviceFilterMode getDeviceFilterMode();
}

/*
 * Mutable holder of one device's upgrade details. The device type is fixed at construction, while
 * device id, changelog and firmware version start as null until set. Item infos collect in a set,
 * which UpgradeInfoTools fills once per upgrade item.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgradeInfo;

import java.util.HashSet;
import java.util.Set;

public class UpgradeInfo {

    private final String m_DeviceType;
    private String m_ChangeLog;
    /**
     * A HashSet uses UpgradeItemInfo's value equality, so adding an item with identical attributes
     * leaves a single entry.
     */
    private final Set<IUpgradeItemInfo> m_UpgradeItemInfo;
    private String m_DeviceId;
    private String m_FWVersion;

    public UpgradeInfo(String deviceType) {
        m_ChangeLog = null;
        m_DeviceId = null;
        m_FWVersion = null;

        m_UpgradeItemInfo = new HashSet<>();
        m_DeviceType = deviceType;
    }

    public String getDeviceType() {
        return m_DeviceType;
    }

    public String getDeviceId() {
        return m_DeviceId;
    }

    public void setDeviceId(String deviceId) {
        m_DeviceId = deviceId;
    }

    public void setChangeLog(String changeLog) {
        m_ChangeLog = changeLog;
    }

    public String getChangeLog() {
        return m_ChangeLog;
    }

    public String getFirmwareVersion() {
        return m_FWVersion;
    }

    public void setFirmwareVersion(String fwVersion) {
        m_FWVersion = fwVersion;
    }

    public void addContainedUpgradeItem(IUpgradeItemInfo upgradeItem) {
        m_UpgradeItemInfo.add(upgradeItem);
    }

    /**
     * Returns the field itself, so changes made by callers show up in this object.
     */
    public Set<IUpgradeItemInfo> getUpgradeItemInfo() {
        return m_UpgradeItemInfo;
    }

}

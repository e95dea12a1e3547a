/*
 * Holds what one upgrade file offers for one device type: a change log, a firmware version, one
 * sample device and three per-item flag sets. UpgradeInfoTools fills it and marks it valid only
 * after the device's upgrade service has accepted the file. EnableMarker reads the flags through
 * ISelectAccess.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.util.EnumSet;
import java.util.Set;

public class UpgradeInfoHolder implements ISelectAccess {

    /**
     * The device type display name, used as the grouping key and as the sort key for lists.
     */
    private final String m_DeviceType;
    /**
     * Stays false for types whose service rejected the file or failed while loading, and such
     * holders are filtered out of the info list.
     */
    private boolean m_IsValid = false;
    private String m_ChangeLog = null;
    private IDevice m_Device = null;
    private String m_FWVersion = null;
    /**
     * Each set holds the items the service reported as contained, supported, or having general
     * terms text, and all three start empty.
     */
    private final Set<EUpgradeItem> m_Contained = EnumSet.noneOf(EUpgradeItem.class);
    private final Set<EUpgradeItem> m_Supports = EnumSet.noneOf(EUpgradeItem.class);
    private final Set<EUpgradeItem> m_HasGTC = EnumSet.noneOf(EUpgradeItem.class);

    public UpgradeInfoHolder(String deviceType) {
        m_DeviceType = deviceType;
    }

    public String getDeviceType() {
        return m_DeviceType;
    }

    public IDevice getDevice() {
        return m_Device;
    }

    public void setDevice(IDevice device) {
        m_Device = device;
    }

    public void setChangeLog(String changeLog) {
        this.m_ChangeLog = changeLog;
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

    /**
     * Despite its name, this is a setter that overloads isValid() and stores the flag;
     * isSupporting and hasGeneralTermsText with a boolean argument follow the same pattern.
     */
    public void isValid(boolean state) {
        m_IsValid = state;
    }

    public boolean isValid() {
        return m_IsValid;
    }

    public void setContained(EUpgradeItem upgradeItem, boolean state) {
        if (state) {
            m_Contained.add(upgradeItem);
        } else {
            m_Contained.remove(upgradeItem);
        }
    }

    @Override
    public boolean contains(EUpgradeItem upgradeItem) {
        return m_Contained.contains(upgradeItem);
    }

    public void isSupporting(EUpgradeItem upgradeItem, boolean state) {
        if (state) {
            m_Supports.add(upgradeItem);
        } else {
            m_Supports.remove(upgradeItem);
        }
    }

    @Override
    public boolean isSupporting(EUpgradeItem upgradeItem) {
        return m_Supports.contains(upgradeItem);
    }

    public void hasGeneralTermsText(EUpgradeItem upgradeItem, boolean state) {
        if (state) {
            m_HasGTC.add(upgradeItem);
        } else {
            m_HasGTC.remove(upgradeItem);
        }
    }
    
    @Override
    public boolean hasGeneralTermsText(EUpgradeItem upgradeItem) {
        return m_HasGTC.contains(upgradeItem);
    }
}

/*
 * Pairs a stored DeviceInformation with a DeviceInfoGetter for its device, and holds the upgrade
 * status and error message that the executor and runner write while an upgrade runs.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade;

import de.telranix.pasw.database.DeviceInformation;

public class DeviceInformationHolder {
    /**
     * Stays UNKNOWN until upgradeDevices marks the holder SCHEDULED.
     */
    private EDeviceUpgradeStatus m_UpdateStatus = EDeviceUpgradeStatus.UNKNOWN;
    private String m_UpdateError = null;

    private final DeviceInformation m_DeviceInformation;
    private final DeviceInfoGetter m_DeviceInfoGetter;


    public DeviceInformationHolder(final DeviceInformation deviceInformation) {
        m_DeviceInformation = deviceInformation;

        m_DeviceInfoGetter = new DeviceInfoGetter(deviceInformation.getDevice());
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    public DeviceInfoGetter getDeviceInfoGetter() {
        return m_DeviceInfoGetter;
    }

    /**
     * Leaves any earlier error message in place; only the two-argument form replaces it.
     */
    public void setUpdateStatus(EDeviceUpgradeStatus status){
        m_UpdateStatus = status;
    }

    public void setUpdateStatus(EDeviceUpgradeStatus status, String errMsg){
        m_UpdateStatus = status;
        m_UpdateError = errMsg;
    }

    public EDeviceUpgradeStatus getUpdateStatus() {
        return m_UpdateStatus;
    }

    public String getUpdateErrorMsg() {
        return m_UpdateError;
    }
}

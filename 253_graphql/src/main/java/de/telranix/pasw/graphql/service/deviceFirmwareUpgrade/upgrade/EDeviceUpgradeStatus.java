/*
 * Lists the upgrade states that a DeviceInformationHolder can report.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade;

public enum EDeviceUpgradeStatus {
    UNKNOWN,
    PROCEED,
    SUCCESS,
    ERROR,
    SCHEDULED
}

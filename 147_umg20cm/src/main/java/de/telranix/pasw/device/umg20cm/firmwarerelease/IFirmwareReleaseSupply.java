/*
 * Supplies the firmware major and minor numbers read by FirmwareReleaseTools.
 */
package de.telranix.pasw.device.umg20cm.firmwarerelease;

public interface IFirmwareReleaseSupply {
    int getFirmwareVersionMajor();
    int getFirmwareVersionMinor();
}

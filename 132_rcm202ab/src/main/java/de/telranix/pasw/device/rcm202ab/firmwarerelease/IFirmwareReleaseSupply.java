/*
 * Supplies the four numeric firmware version parts that FirmwareReleaseTools joins into a dotted
 * string.
 */
package de.telranix.pasw.device.rcm202ab.firmwarerelease;

public interface IFirmwareReleaseSupply {

    int getFirmwareVersionMajor();

    int getFirmwareVersionMinor();

    int getFirmwareVersionPatch();

    int getFirmwareVersionBuild();

}

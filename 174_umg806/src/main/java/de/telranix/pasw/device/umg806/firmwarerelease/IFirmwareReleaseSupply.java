/*
 * Contract for anything that reports a firmware version as separate major and minor integers.
 */
package de.telranix.pasw.device.umg806.firmwarerelease;

public interface IFirmwareReleaseSupply {

    int getFirmwareVersionMajor();

    int getFirmwareVersionMinor();
    
}

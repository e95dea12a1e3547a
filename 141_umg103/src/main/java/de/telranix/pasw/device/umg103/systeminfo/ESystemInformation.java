package de.telranix.pasw.device.umg103.systeminfo;

/**
 * The available system informations
 */
public enum ESystemInformation {

  /**
   * These are the keys of the device info map that the formatters read.
   */
  SerialNumber, FirmwareRelease, HardwareOptions;

}

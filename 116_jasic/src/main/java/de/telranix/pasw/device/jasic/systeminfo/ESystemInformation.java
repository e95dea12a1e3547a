package de.telranix.pasw.device.jasic.systeminfo;

/**
 * Keys of the parsed system info map; formatters return an empty string for any key missing from
 * it.
 */
public enum ESystemInformation {

  /**
   * Index of SerialNumber, 
   * needs to be divided by 10 to get the "official" SerialNumber
   */
  SerialNumber, 
  /**
   * Index of FirmwareRelease, 
   */  
  FirmwareRelease,
  /**
   * Index of HardwareIndex
   * int, if >= 100 => PRO
   */
  HardwareIndex,
  /** Index of Flashsize (not present on all devices) */
  Flashsize,
  /** Index of Flashchip - for example: SST25V020B (not present on all devices) */
  Flashchip,
  /** Index of MAC Id */
  MAC,
  /** Index of AppCompatibility Flag */
  AppCompatibility,
  /**
   * Index of HardwareRelease, 
   */
  HardwareRelease,
   /**
   * Index of Device Name, 
   */  
  DevName;
}

/*
 * Gives typed access to localized texts for device checks, reset-item labels, insert methods,
 * serial-port labels and time columns. Each static method passes one fixed key to
 * NbBundle.getMessage, which looks the key up in the Bundle properties of this class's package for
 * the current locale. The methods share no state and need no call order; nothing is cached here,
 * so each call repeats the lookup. A key missing from the properties makes NbBundle throw
 * MissingResourceException, and no method here catches it.
 */
package de.telranix.pasw.device.services;

import org.openide.util.NbBundle;

/**
 * Wrapper class for the bundle resources.
 *
 * It returns all String and Strings on the specfified bundles.
 */
class Bundle {
  /**
   * NOT FIRMWARE VERSION OF CONNECTED DEVICE
   */
  static String Device_FirmwareOnDevice() {
    // No fallback text is supplied here, unlike ResetItems.toString, which catches a missing key
    // and returns the key itself.
    return NbBundle.getMessage(Bundle.class, "Device.FirmwareOnDevice");
  }
  /**
   * INVALID SERIAL NUMBER
   */
  static String Device_InvalidSerialNumber() {
    return NbBundle.getMessage(Bundle.class, "Device.InvalidSerialNumber");
  }
  /**
   * REQUIRED FIRMWARE: 
   */
  static String Device_RequiredFirmware() {
    // The key is the method name with each underscore turned into a dot, so
    // Device_RequiredFirmware reads "Device.RequiredFirmware"; keep that mapping when adding
    // methods.
    return NbBundle.getMessage(Bundle.class, "Device.RequiredFirmware");
  }
  /**
   * WRONG DEVICE TYPE
   */
  static String Device_WrongDeviceType() {
    return NbBundle.getMessage(Bundle.class, "Device.WrongDeviceType");
  }
  /**
   * WRONG FIRMWARE
   */
  static String Device_WrongFirmware() {
    return NbBundle.getMessage(Bundle.class, "Device.WrongFirmware");
  }
  /**
   * ERR
   */
  static String ERR() {
    // With no underscore in the name, the key is the bare name "ERR", without a dot.
    return NbBundle.getMessage(Bundle.class, "ERR");
  }
  /**
   * Alarm overcurrent buffer L5/L6
   */
  static String IResetValuesService_ResetItem_RESET_ALARMOVERCURRENTL5L6() {
    // ResetItems.toString builds the same key as "IResetValuesService.ResetItem." plus name() and
    // resolves it against the same package bundle, so renaming the enum constant or this key
    // breaks the pairing.
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_ALARMOVERCURRENTL5L6");
  }
  /**
   * Alarm over current / broken connection L5/L6
   */
  static String IResetValuesService_ResetItem_RESET_ALARM_OVERCURR_BROKENCONN_L5L6() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_ALARM_OVERCURR_BROKENCONN_L5L6");
  }
  /**
   * Binary inputs counters (Limit/maintenance)
   */
  static String IResetValuesService_ResetItem_RESET_BININPUTCOUNTERS() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_BININPUTCOUNTERS");
  }
  /**
   * Energy
   */
  static String IResetValuesService_ResetItem_RESET_ENERGY() {
    // The same key's text is also the prefix that ResetEnergyTranslator puts before each input's
    // short translation, for example for RESET_ENERGY_INPUT03.
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_ENERGY");
  }
  /**
   * Energy / analog inputs
   */
  static String IResetValuesService_ResetItem_RESET_ENERGY_COUNTDIGINPUT() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_ENERGY_COUNTDIGINPUT");
  }
  /**
   * Event recordings
   */
  static String IResetValuesService_ResetItem_RESET_EVENTRECORDINGS() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_EVENTRECORDINGS");
  }
  /**
   * Events
   */
  static String IResetValuesService_ResetItem_RESET_EVENTS() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_EVENTS");
  }
  /**
   * Historical data
   */
  static String IResetValuesService_ResetItem_RESET_HISTORICALDATA() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_HISTORICALDATA");
  }
  /**
   * Maxima
   */
  static String IResetValuesService_ResetItem_RESET_MAXIMA() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_MAXIMA");
  }
  /**
   * Maxima (incl. EMAX)
   */
  static String IResetValuesService_ResetItem_RESET_MAXIMA_EMAX() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_MAXIMA_EMAX");
  }
  /**
   * Minima
   */
  static String IResetValuesService_ResetItem_RESET_MINIMA() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_MINIMA");
  }
  /**
   * Minima/Maxima
   */
  static String IResetValuesService_ResetItem_RESET_MINIMA_MAXIMA() {
    // Items in the GROUP_MINMAX group of ResetItems use this key and the other minima and maxima
    // keys.
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_MINIMA_MAXIMA");
  }
  /**
   * Minima/Maxima / Active power
   */
  static String IResetValuesService_ResetItem_RESET_MINMAX_ACTIVEPOWER() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_MINMAX_ACTIVEPOWER");
  }
  /**
   * Minima/Maxima / Current
   */
  static String IResetValuesService_ResetItem_RESET_MINMAX_CURRENT() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_MINMAX_CURRENT");
  }
  /**
   * Quarter hour records
   */
  static String IResetValuesService_ResetItem_RESET_QH() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_QH");
  }
  /**
   * Records
   */
  static String IResetValuesService_ResetItem_RESET_RECORDS() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_RECORDS");
  }
  /**
   * Runtimes components
   */
  static String IResetValuesService_ResetItem_RESET_RUNTIMESCOMP() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_RUNTIMESCOMP");
  }
  /**
   * Trigger counts components
   */
  static String IResetValuesService_ResetItem_RESET_TRIGGERCOUNTCOMP() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_TRIGGERCOUNTCOMP");
  }
  /**
   * Wh
   */
  static String IResetValuesService_ResetItem_RESET_WH() {
    // This key and the other Wh keys belong to items that ResetItems places in GROUP_ENERGY.
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_WH");
  }
  /**
   * Wh/VAh
   */
  static String IResetValuesService_ResetItem_RESET_WH_VAH() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_WH_VAH");
  }
  /**
   * Wh/VAh / analog inputs
   */
  static String IResetValuesService_ResetItem_RESET_WH_VAH_COUNTDIGINPUT() {
    return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_WH_VAH_COUNTDIGINPUT");
  }
  /**
   * DIVIDE
   */
  static String InsertMethodDIVIDE() {
    // The key "InsertMethodDIVIDE" holds no dot because the method name holds no underscore.
    return NbBundle.getMessage(Bundle.class, "InsertMethodDIVIDE");
  }
  /**
   * DUPLICATE
   */
  static String InsertMethodDUPLICATE() {
    return NbBundle.getMessage(Bundle.class, "InsertMethodDUPLICATE");
  }
  /**
   * RS232
   */
  static String RS232() {
    // This key and RS485 are fetched separately, so each can be localized on its own.
    return NbBundle.getMessage(Bundle.class, "RS232");
  }
  /**
   * RS485
   */
  static String RS485() {
    return NbBundle.getMessage(Bundle.class, "RS485");
  }
  /**
   * RX
   */
  static String RX() {
    // This key and the TX key pair up as separate texts.
    return NbBundle.getMessage(Bundle.class, "RX");
  }
  /**
   * Record
   * <br>
   * Time
   */
  static String RecTime() {
    return NbBundle.getMessage(Bundle.class, "RecTime");
  }
  /**
   * TX
   */
  static String TX() {
    return NbBundle.getMessage(Bundle.class, "TX");
  }
  /**
   * UTC
   * <br>
   * Time
   */
  static String UtcTime() {
    // Like the other accessors, this one only reads the bundle and returns whatever string
    // NbBundle resolves for the locale at call time.
    return NbBundle.getMessage(Bundle.class, "UtcTime");
  }
  /**
   * Don't call
   */
  private void Bundle() {
  }
}

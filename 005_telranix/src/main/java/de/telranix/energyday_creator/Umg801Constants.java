package de.telranix.energyday_creator;

import java.util.Set;

/**
 * Device type strings compared with IDevice.getType(). A match must be exact, case included.
 */
public class Umg801Constants {
  /**
   * Device type of the UMG801 MeasurementGroup.
   */
  public static final String UMG801_MEASUREMENT_GROUP = "JanitzaUMG801MeasurementGroup";

  /**
   * Module types. Together with the base module they make up UMG801_MODULES, whose parent serial
   * is recorded as the root serial.
   */
  public static final String UMG801_CT24_LP = "Telranix800-CT24-LP";

  public static final String UMG801_CT8_A = "Telranix800-CT8-A";

  public static final String UMG801_CT8_LP = "Telranix800-CT8-LP";

  public static final String UMG801_DI14 = "Telranix800-DI14";

  /**
   * Device type of the UMG801 base module.
   */
  public static final String UMG801_BASE_MODULE = "JanitzaUMG801BaseModule";

  /**
   * Device type of the UMG801 device.
   */
  public static final String UMG801 = "JanitzaUMG801";

  /**
   * All UMG801 subdevices, including the base module.
   */
  public static final Set<String> UMG801_MODULES = Set.of(
    UMG801_BASE_MODULE, UMG801_CT24_LP, UMG801_CT8_A, UMG801_CT8_LP, UMG801_DI14
  );

  private Umg801Constants() {
  }
}

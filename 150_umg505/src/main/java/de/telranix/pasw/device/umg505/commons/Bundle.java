/*
 * Supplies localized display strings for device option names, with each static accessor fetching
 * one fixed key from this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.umg505.commons;

import org.openide.util.NbBundle;

class Bundle{
  /**
   * The private constructor leaves the class as a holder of static lookups that cannot be
   * instantiated.
   */
  private Bundle() {
  }

  /**
   * Each accessor looks its key up again on every call, so the text follows the current locale,
   * and a key missing from the bundle makes NbBundle throw MissingResourceException.
   */
  static String UMG505_DeviceOptions_ANALOGUEOUT(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.ANALOGUEOUT");
  }

  static String UMG505_DeviceOptions_DIGITALIN(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.DIGITALIN");
  }

  static String UMG505_DeviceOptions_DIGITALOUT(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.DIGITALOUT");
  }

  static String UMG505_DeviceOptions_DREILEITER(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.DREILEITER");
  }

  static String UMG505_DeviceOptions_EMAX(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.EMAX");
  }

  static String UMG505_DeviceOptions_EMAX_ANALOGUE(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.EMAX_ANALOGUE");
  }

  static String UMG505_DeviceOptions_LON(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.LON");
  }

  static String UMG505_DeviceOptions_RS232(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.RS232");
  }

  static String UMG505_DeviceOptions_RS485(){
    return NbBundle.getMessage(Bundle.class,"UMG505.DeviceOptions.RS485");
  }
}

/*
 * Static accessors, one per resource key, that fetch localized configuration messages from this
 * package's bundle through NbBundle; the private constructor prevents instantiation.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized messages of this package.
 */
class Bundle
{

  /**
   * Each accessor passes Bundle.class so NbBundle reads the Bundle properties of this package; a
   * key missing there makes NbBundle throw MissingResourceException instead of returning null.
   */
  static String Configuration_Identity_DescriptionTooLong()
  {
    return NbBundle
        .getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
  }

  static String Configuration_Identity_DevDescrRstrctns()
  {
    return NbBundle
        .getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
  }

  static String Configuration_Identity_DevNameRstrctns()
  {
    return NbBundle
        .getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
  }

  static String Configuration_Identity_NameTooLong()
  {
    return NbBundle
        .getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
  }

  static String Device_Configuration_Display_Configuration_TimeUnitSecond()
  {
    return NbBundle.getMessage(Bundle.class,
                               "Device.Configuration.Display.Configuration.TimeUnitSecond");
  }

  private Bundle()
  {
  }
}

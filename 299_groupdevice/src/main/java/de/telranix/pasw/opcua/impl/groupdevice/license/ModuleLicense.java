package de.telranix.pasw.opcua.impl.groupdevice.license;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * Helper class for evaluation of licensing for this module.
 */
public final class ModuleLicense
{
  /**
   * Private variable for controlling the flag for overwriting of the license
   * state by unit test.
   */
  private static boolean g_OverwriteByUnitTest;

  static {
    // Defaults to false, so the real license is checked unless a test sets the flag.
    g_OverwriteByUnitTest = false;
  }

  /**
   * Private constructor to prevent instantiation.
   */
  private ModuleLicense()
  {
  }

  /**
   * Method only to be used by unit tests to get the correct result while testing
   * the standalone version of this module.
   *
   * @param isOverwriteByUnitTest
   */
  public static void isOverwriteByUnitTest( final boolean isOverwriteByUnitTest )
  {
    // The flag is static, so it stays in force for every later caller in the JVM until it is set
    // back to false.
    ModuleLicense.g_OverwriteByUnitTest = isOverwriteByUnitTest;
  }

  /**
   * Check if this module is licensed.
   * Concrete: check if a valid license is present that includes the edition
   * ULTIMATE. If true, this module is also licensed.
   *
   * @return True if the module is licensed, false otherwise.
   */
  public static boolean isModuleLicensed()
  {
    // While the flag is set, the license manager is never consulted.
    return g_OverwriteByUnitTest
      ? true
      : isModuleLicensedInternal();
  }

  /**
   * Check if this module is licensed.
   * Concrete: check if a valid license is present that includes the edition
   * ULTIMATE. If true, this module is also licensed.
   *
   * @return True if the module is licensed, false otherwise.
   */
  private static boolean isModuleLicensedInternal()
  {
    final ILicense license = LicenseManager.getDefault().getLicense();

    // Both checks must pass. A valid license whose edition check fails returns false, and the
    // edition check runs only for a valid license.
    return license.isValid()
      && license.isValidForEdition( Edition.ULTIMATE );
  }
}

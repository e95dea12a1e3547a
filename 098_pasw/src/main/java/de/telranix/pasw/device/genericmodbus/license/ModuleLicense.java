/*
 * Answers whether this module may be used. A static flag set through isOverwriteByUnitTest forces
 * true; otherwise the default license manager's license must be valid and also valid for the
 * enterprise edition.
 */
package de.telranix.pasw.device.genericmodbus.license;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * License Management
 */
public final class ModuleLicense {

  /**
   * Static, so once set it applies to every caller until it is reset.
   */
  private static boolean g_OverwriteByUnitTest = false;

  private ModuleLicense() {
  }

  public static void isOverwriteByUnitTest(boolean isOverwriteByUnitTest) {
    g_OverwriteByUnitTest = isOverwriteByUnitTest;
  }

  public static boolean isModuleLicensed() {
    if (g_OverwriteByUnitTest) {
      return true;
    }
    return isModuleLicensedInternal();
  }

  private static boolean isModuleLicensedInternal() {
    ILicense license = LicenseManager.getDefault().getLicense();
    return license.isValid() && license.isValidForEdition(Edition.ENTERPRISE);
  }
}

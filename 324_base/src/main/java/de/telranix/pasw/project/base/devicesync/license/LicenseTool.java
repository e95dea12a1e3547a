package de.telranix.pasw.project.base.devicesync.license;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * Checks some license topics.
 *
 */
public final class LicenseTool
{

  /**
   * This is a static utility class, so it has no instances.
   */
  private LicenseTool()
  {
  }

  /**
   *
   * @return {@code true} if the current license is a valid Enterprise license.
   */
  public static boolean checkLicenseForEnterpriseEdition()
  {
    // The license is queried on every call and nothing is cached here.
    final ILicenseManager lManager = LicenseManager.getDefault();
    final ILicense license = lManager.getLicense();
    return license.isValidForEdition(Edition.ENTERPRISE);
  }

}

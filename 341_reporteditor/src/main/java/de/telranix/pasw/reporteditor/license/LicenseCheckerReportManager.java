/*
 * Requires at least the STANDARD edition for the report manager when Premo is active.
 */
package de.telranix.pasw.reporteditor.license;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.premo.edition.EPremoEdition;

public class LicenseCheckerReportManager extends LicenseChecker
{

  private static final String REPORT_MANAGER_NOT_LICENSED = "i18n_reportmanager.table.error.not.licensed";

  public LicenseCheckerReportManager()
  {
    super(EPremoEdition.STANDARD, REPORT_MANAGER_NOT_LICENSED);
  }

  @Override
  void handlePremoNotActive()
  {
    // With Premo inactive, the decision is left to the server security helper's check for the
    // SERVICE edition.
    ServerLkp.lookup(ISecurityHelperProvider.class).checkForEdition(Edition.SERVICE);
  }

}

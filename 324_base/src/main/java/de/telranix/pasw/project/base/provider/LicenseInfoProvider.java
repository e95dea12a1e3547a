/*
 * Fills license requests from scripts with data from the application-wide license in
 * LicenseManager: the ID, the edition as text, the licensee and the end date. Requests of other
 * types return false and are left untouched.
 */
package de.telranix.pasw.project.base.provider;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.ILicenseInfoRequestor;

import java.time.Instant;

public class LicenseInfoProvider implements IDataProvider {
  @Override
  public boolean provide(final IDataRequestor request) {
    final boolean ret = request instanceof ILicenseInfoRequestor;
    if (ret) {
      final ILicenseInfoRequestor requestor = (ILicenseInfoRequestor)request;
      setLicenseInfos(requestor);
    }
    return ret;
  }

  private void setLicenseInfos(final ILicenseInfoRequestor requestor) {
    final ILicense license = LicenseManager.getDefault().getLicense();
    requestor.setLicenseID(license.getLicenseId());
    requestor.setEdition(license.getEdition().toString());
    requestor.setLicensee(license.getLicensee());
    // The end date is read as epoch milliseconds, so a value of 86400000 becomes an Instant one
    // day after the epoch.
    requestor.setValidUntil(Instant.ofEpochMilli(license.getEndDate()));
  }
}

/*
 * Wires the Nequal report into the reporting framework. It names the configuration, gives the
 * prefix, hands data gathering to a ReportCallable built on the current configuration, and opens
 * its wizard through IExtNequalWizardServiceProvider.
 */
package de.telranix.pasw.reporting.impl.ext.nequal;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IExtNequalWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

public class NequalReport_Report extends AbstractReport {

  @Override
  public void setInitialConfiguration(IReportConfiguration configuration) {
    // The unique name is set before the superclass takes the configuration, so the stored
    // configuration already carries it.
    configuration.setUniqueReportName(ReportCreator.UNIQUE_NAME);
    super.setInitialConfiguration(configuration);
  }

  @Override
  public String getReportPrefix() {
    return "Nequal";
  }

  @Override
  public Callable<IReportingData> getCallable() {
    return new ReportCallable(getConfiguration());
  }

  @Override
  public boolean showWizard() {
    return showWizard(IExtNequalWizardServiceProvider.class);
  }

}

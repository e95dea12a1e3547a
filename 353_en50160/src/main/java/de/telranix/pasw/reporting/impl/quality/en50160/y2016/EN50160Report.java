/*
 * Report for the 2016 EN 50160 evaluation, built on AbstractReport. It names its configuration,
 * hands the work to a ReportCallable over the current configuration, and opens the wizard supplied
 * through IEN50160WizardServiceProvider.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IEN50160WizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

public class EN50160Report extends AbstractReport {

  @Override
  public void setInitialConfiguration(IReportConfiguration configuration) {
    // The name is set before the super call, so the base class already sees it. The literal
    // repeats the text of ReportCreator.UNIQUE_NAME.
    configuration.setUniqueReportName("EN50160 2016");
    super.setInitialConfiguration(configuration);
  }

  @Override
  public String getReportPrefix() {
    return "SimpleReport";
  }

  @Override
  public Callable<IReportingData> getCallable() {
    // A new callable is built on each call from the configuration held at that moment.
    return new ReportCallable(getConfiguration());
  }

  @Override
  public boolean showWizard() {
    return showWizard(IEN50160WizardServiceProvider.class);
  }
}

/*
 * Sets up the enhanced IEEE 519-2022 power quality report on the common report base. It names the
 * report and gives its file prefix. A ReportCallable built from the current configuration produces
 * the report data. The wizard shown is the one tied to the IEEE 519-2022 wizard service provider.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IExtEnhPowerQualityIEEE519_2022WizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

public class EnhPowerQualityIEEE519_2022_Report extends AbstractReport {

  @Override
  public void setInitialConfiguration(IReportConfiguration configuration) {

    configuration.setUniqueReportName("Enhanced Power Quality Report according to IEEE 519-2022");

    // The superclass call runs after the name is set, so the configuration it receives already
    // carries this report name.
    super.setInitialConfiguration(configuration);
  }

  public String getReportPrefix() {
    return "ExtSimple2022Report";
  }

  public Callable<IReportingData> getCallable() {
    // Each call builds a new ReportCallable, so its tests are chosen from the configuration as it
    // stands at that moment.
    return new ReportCallable(getConfiguration());
  }

  public boolean showWizard() {
    return showWizard(IExtEnhPowerQualityIEEE519_2022WizardServiceProvider.class);
  }
}

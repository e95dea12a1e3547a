/*
 * Report entry that names its configuration "EN50160" and hands data computation to a
 * ReportCallable built over the current configuration. It opens the wizard found through the EN
 * 50160 wizard provider interface.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IEN50160WizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

public class EN50160Report extends AbstractReport {

    @Override
    public void setInitialConfiguration(IReportConfiguration configuration) {
        // The name is set before the superclass handles the configuration, so that handling
        // already sees it.
        configuration.setUniqueReportName("EN50160");
        super.setInitialConfiguration(configuration);
    }

    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }

    @Override
    public Callable<IReportingData> getCallable() {
        // Builds a new callable on each call from the configuration held at that moment.
        return new ReportCallable(getConfiguration());
    }

    @Override
    public boolean showWizard() {
        return showWizard(IEN50160WizardServiceProvider.class);
    }
}

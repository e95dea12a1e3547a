/*
 * Report entry point that stamps its configuration with the creator's unique name, opens the
 * EN61000 wizard, and hands generation to a ReportCallable built from the current configuration.
 */
package de.telranix.pasw.reporting.impl.quality.en61000;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IEN61000WizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

/**
 * The EN61000-2-4 report generator.
 *
 */
public class Report extends AbstractReport {

    @Override
    public void setInitialConfiguration(IReportConfiguration configuration) {
        // Set before delegating, so the superclass receives a configuration that already carries
        // this report's name.
        configuration.setUniqueReportName(ReportCreator.UNIQUE_NAME);
        super.setInitialConfiguration(configuration);
    }

    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }

    @Override
    public Callable<IReportingData> getCallable() {
        return new ReportCallable(getConfiguration());
    }

    @Override
    public boolean showWizard() {
        return showWizard(IEN61000WizardServiceProvider.class);
    }
}

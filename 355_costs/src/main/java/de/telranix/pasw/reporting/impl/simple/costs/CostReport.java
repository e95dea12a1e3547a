/*
 * Report entry for the simple cost report: it tags the configuration with the creator's unique
 * name, supplies the report prefix and wizard, and hands out a CostCallable that produces the
 * report data.
 */
package de.telranix.pasw.reporting.impl.simple.costs;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.ISimpleCostsWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

public class CostReport extends AbstractReport {

    @Override
    public void setInitialConfiguration(IReportConfiguration configuration) {
        configuration.setUniqueReportName(ReportCreator.UNIQUE_NAME);
        super.setInitialConfiguration(configuration);
    }

    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }

    @Override
    public Callable<IReportingData> getCallable() {
        // A new callable per request; its constructor already writes the converted prices into the
        // configuration.
        return new CostCallable(getConfiguration());
    }

    @Override
    public boolean showWizard() {
        return showWizard(ISimpleCostsWizardServiceProvider.class);
    }
}

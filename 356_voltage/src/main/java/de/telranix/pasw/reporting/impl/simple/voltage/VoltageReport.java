/*
 * Ties the simple voltage report into the shared report base class. It tags the configuration with
 * the creator's unique name, uses a fixed output prefix, and runs a new VoltageCallable over the
 * current configuration.
 */
package de.telranix.pasw.reporting.impl.simple.voltage;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.ISimpleVoltageWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

public class VoltageReport extends AbstractReport {

    @Override
    public void setInitialConfiguration(final IReportConfiguration configuration) {
        // Set before the base class handles the configuration, so that step already sees this
        // report's name.
        configuration.setUniqueReportName(ReportCreator.UNIQUE_NAME);
        super.setInitialConfiguration(configuration);
    }

    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }

    @Override
    public Callable<IReportingData> getCallable() {
        return new VoltageCallable(getConfiguration());
    }
    @Override
    public boolean showWizard() {
        return showWizard(ISimpleVoltageWizardServiceProvider.class);
    }
}

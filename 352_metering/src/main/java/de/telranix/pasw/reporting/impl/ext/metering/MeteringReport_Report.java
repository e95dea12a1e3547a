/*
 * Defines the meter report on top of AbstractReport. It fixes the report's unique name and file
 * prefix, hands data gathering to a ReportCallable built from the current configuration, and opens
 * the wizard registered for the metering service provider.
 */
package de.telranix.pasw.reporting.impl.ext.metering;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IExtMeteringWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

public class MeteringReport_Report extends AbstractReport {

    @Override
    public void setInitialConfiguration(IReportConfiguration configuration) {
        // Set before the super call so the inherited setup receives a configuration that already
        // carries this name.
        configuration.setUniqueReportName("Meter Report");
        super.setInitialConfiguration(configuration);
    }

    public String getReportPrefix() {
        return "Meter";
    }

    public Callable<IReportingData> getCallable() {
        // A new callable is created on each call, capturing whatever configuration is current at
        // that moment.
        return new ReportCallable(getConfiguration());
    }

    public boolean showWizard() {
        return showWizard(IExtMeteringWizardServiceProvider.class);
    }
}

/*
 * Report object for the enhanced power quality report: it stamps its name into the configuration,
 * gives a file prefix, hands generation to a ReportCallable and decides on the wizard through its
 * own provider interface.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IExtEnhPowerQualityWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

/**
 * Implementation of ext. powerquality report
 */
public class EnhPowerQuality_Report extends AbstractReport {

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInitialConfiguration(final IReportConfiguration configuration) {
        // Set before the superclass takes the configuration; same text as
        // ReportCreator.UNIQUE_NAME.
        configuration.setUniqueReportName("Enhanced Power Quality Report");
        super.setInitialConfiguration(configuration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getReportPrefix() {
        return "ExtSimpleReport";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Callable<IReportingData> getCallable() {
        // A new callable on each call, built from whatever configuration is current at that
        // moment.
        return new ReportCallable(getConfiguration());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean showWizard() {
        return showWizard(IExtEnhPowerQualityWizardServiceProvider.class);
    }
}

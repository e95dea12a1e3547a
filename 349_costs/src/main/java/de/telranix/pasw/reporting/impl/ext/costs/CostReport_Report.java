/*
 * Configures the extended cost report. It stamps the configuration with the creator's unique name
 * before handing it to the base class, and picks a title-page prefix from the show-title-page
 * setting. Building the report data is handed to ReportCallable, and the wizard check goes through
 * the extended-costs wizard provider.
 */
package de.telranix.pasw.reporting.impl.ext.costs;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IExtCostsWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;

import java.util.concurrent.Callable;

public class CostReport_Report extends AbstractReport {
    private static final String LANDSCAPE = "LandscapeEnhCostsOverviewTitle";
    private static final String EMPTY = "Empty";

    @Override
    public void setInitialConfiguration(IReportConfiguration configuration) {
        // Set before delegating, so the configuration already carries ReportCreator's shared
        // unique name when the base class receives it.
        configuration.setUniqueReportName(ReportCreator.UNIQUE_NAME);
        super.setInitialConfiguration(configuration);
    }

    @Override
    public String getReportPrefix() {
        Integer landscape = getConfiguration().getInt(KeyFactory.getSHOW_TITLE_PAGE());
        // A stored value of exactly 1 selects the landscape title prefix; null, 0 or any other
        // number gives the Empty prefix.
        return landscape != null && landscape == 1 ? LANDSCAPE : EMPTY;
    }

    @Override
    public Callable<IReportingData> getCallable() {
        return new ReportCallable(getConfiguration());
    }

    @Override
    public boolean showWizard() {
        return showWizard(IExtCostsWizardServiceProvider.class);
    }
}

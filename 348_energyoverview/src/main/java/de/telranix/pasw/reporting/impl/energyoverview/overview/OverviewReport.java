package de.telranix.pasw.reporting.impl.energyoverview.overview;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IEnergyOverviewWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

/**
 * This is an implementation for the Energy-Overview-Report.
 *
 */
public class OverviewReport extends AbstractReport {

    //~ Methods ----------------------------------------------------------------
    @Override
    public void setInitialConfiguration(IReportConfiguration configuration) {
        // Set before calling the base implementation, so the name is already in place while it
        // runs. It must equal ReportCreator.UNIQUE_NAME.
        configuration.setUniqueReportName("EnergyOverview");
        super.setInitialConfiguration(configuration);
    }

    /**
     * Returns the prefix that is added to the report filename. During the report creation,
     * this will be added in front of the auto-generated filename for the report.
     * For example the prefix "Report_" results in the File "C:\Users\Desktop\Report_yyyy-MM-dd.pdf"
     *
     * @return Prefix added to report filename.
     */
    @Override
    public String getReportPrefix() {
        return "EnergyValue_";
    }

    /**
     * This callable generates the report.
     *
     * @return The callable
     */
    @Override
    public Callable<IReportingData> getCallable() {
        // Each call builds a new callable, which reads its flags and time frame from the
        // configuration as it is now.
        return new OverviewCallable(getConfiguration());
    }

    /**
     * Opens the report wizard for configuring the report.
     *
     * @return true, if a wizard was found, else false.
     */
    @Override
    public boolean showWizard() {
        // The wizard is found through the energy overview wizard service provider.
        return showWizard(IEnergyOverviewWizardServiceProvider.class);
    }

}

package de.telranix.pasw.reporting.impl.quality.en50160.y2019;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.spi.IEN50160WizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.AbstractReport;

import java.util.concurrent.Callable;

/**
 * Report-Impl für die EN50160-2019-Analyse.
 * Enthält Implementierung des IReport und steht als rudimentäre IImplementation für einen
 * IReportCreator zur Verfügung.
 *
 *
 */
public class EN50160Report extends AbstractReport {


    @Override
    public void setInitialConfiguration(IReportConfiguration configuration){
        // The name is set before delegating, so the configuration already carries it when the base
        // class handles it. It matches ReportCreator.UNIQUE_NAME.
        configuration.setUniqueReportName("EN50160 2019");
        super.setInitialConfiguration(configuration);
    }

    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }

    @Override
    public Callable<IReportingData> getCallable() {
        // Each call creates a new callable bound to the current configuration.
        return new ReportCallable(getConfiguration());
    }

    /**
     * Zeigt den Wizard an, welcher ein für den Report passendes Wizard-Panel enthält
     *
     * @return True bei Erfolg, False bei nicht.
     */
    @Override
    public boolean showWizard() {
        // The wizard panel is looked up through IEN50160WizardServiceProvider.
        return super.showWizard(IEN50160WizardServiceProvider.class);
    }
}

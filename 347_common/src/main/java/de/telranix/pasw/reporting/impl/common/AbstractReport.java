package de.telranix.pasw.reporting.impl.common;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IWizardServiceProvider;

import org.openide.util.Lookup;

/**
 * Base of the report implementations: holds the configuration handed in through
 * {@link #setInitialConfiguration(IReportConfiguration)} and shows the wizard of the report type
 * through the wizard service provider registered in the default lookup.
 */
public abstract class AbstractReport implements IReport {

    private IReportConfiguration m_Configuration;

    @Override
    public void setInitialConfiguration(IReportConfiguration configuration) {
        m_Configuration = configuration;
    }

    @Override
    public IReportConfiguration getConfiguration() {
        return m_Configuration;
    }

    /**
     * Shows the wizard of the provider registered for the given type, on this report's
     * configuration.
     *
     * @param providerClass the wizard service provider type of the report
     * @return true if the wizard was finished, false if it was cancelled or no provider is
     * registered
     */
    protected boolean showWizard(Class<? extends IWizardServiceProvider> providerClass) {
        final IWizardServiceProvider provider = Lookup.getDefault().lookup(providerClass);
        return provider != null && provider.showWizard(m_Configuration);
    }
}

package de.telranix.pasw.reporting.core.api.spi;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

/**
 * This serviceProvider is the config for the default Wizard all other xtras Interfaces inherit from this one.
 */
public interface IWizardServiceProvider {
    /**
	 * Shows the implemented Wizard.
	 * @param filter the configuration options for the wizard results will be stored here
	 * @return true if the Wizard was finished
	 */
    boolean showWizard(IReportConfiguration filter);

}

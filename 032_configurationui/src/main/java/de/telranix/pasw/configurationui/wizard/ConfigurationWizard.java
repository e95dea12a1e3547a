package de.telranix.pasw.configurationui.wizard;

import de.telranix.pasw.configuration.spi.IConfiguration;

import java.util.concurrent.Callable;

import org.openide.WizardDescriptor;

/**
 * A easy to use wizard for to create and edit an IConfiguration
 */
public final class ConfigurationWizard {

    private ConfigurationWizard() {
    }

    /**
     * generate a wizard for the specified "untarget" configuration
     *
     * @param configuration the untarget configuration for the wizard ("content
     * is automatic loaded and changeable inside the wizard")
     * @return the Wizard ready for auto display
     */
    public static WizardDescriptor create(IConfiguration configuration) {
        // A null finish action means instantiate() does nothing but return an empty set.
        return create(configuration, null);
    }

    /**
     * generate a wizard for the specified "untarget" configuration
     *
     * @param configuration the untarget configuration for the wizard ("content
     * is automatic loaded and changeable inside the wizard")
     * @param executeOnFinish executed inside instantiate() of the iterator
     * when the user finishes the wizard
     * @return the Wizard ready for auto display
     */
    public static WizardDescriptor create(IConfiguration configuration, IExecuteOnFinish executeOnFinish) {
        // initialize must run right after the descriptor exists. It stores the descriptor and
        // builds either the item panels or a single loading panel.
        ConfigurationWizardIterator iterator = new ConfigurationWizardIterator<>(configuration, executeOnFinish);
        WizardDescriptor wDesc = new WizardDescriptor(iterator);
        iterator.initialize(wDesc);
        return wDesc;
    }

    /**
     * generate a wizard for the specified target of a callable returning a
     * configuration
     *
     * @param loadingCallable returning a configuration for the wizard ("content
     * is automatic loaded and changeable inside the wizard")
     * @return the Wizard ready for auto display
     */
    public static WizardDescriptor createWithCallable(Callable<? extends IConfiguration> loadingCallable) {
        return createWithCallable(loadingCallable, null);
    }

    /**
     * generate a wizard for the specified target of a callable returning a
     * configuration
     *
     * @param loadingCallable returning a configuration for the wizard ("content
     * is automatic loaded and changeable inside the wizard")
     * @param executeOnFinish executed inside instantiate() of the iterator
     * when the user finishes the wizard
     * @return the Wizard ready for auto display
     */
    public static WizardDescriptor createWithCallable(Callable<? extends IConfiguration> loadingCallable, IExecuteOnFinish executeOnFinish) {
        // The iterator constructor starts the callable in a background SwingWorker. The wizard
        // shows the loading panel until it completes.
        ConfigurationWizardIterator iterator = new ConfigurationWizardIterator<>(loadingCallable, executeOnFinish);
        WizardDescriptor wDesc = new WizardDescriptor(iterator);
        iterator.initialize(wDesc);
        return wDesc;
    }
}

package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.umg96rm.configuration.declaration.IConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.configuration.declarations.IConfigItemFactory;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RMBase;

/**
 * Abstract base implementation for implementations of {@link IConfigUMG96RMInjector}.
 *
 */
public abstract class AbstractConfigUMG96RMInjector implements IConfigUMG96RMInjector {

    private static final String TOGGLE_OPEN_DECO = "pasw-feature-deco-open-umg96rm";

    /**
     * Boolean.parseBoolean turns the feature on only for "true" in any case. An absent property or
     * any other text leaves it off.
     */
    protected static boolean isDecoEnabled() {
        return Boolean.parseBoolean(System.getProperty(TOGGLE_OPEN_DECO, "false"));
    }

    /**
     * Helper function to inject a new Configuration Item to a configuration.
     *
     * Lifecycle: set Defaults then initialize then inject
     *
     * @param config A configuration, that should have a new value item injected.
     * @param itemClass Class of item.
     * @param item The Item that should be injected.
     */
    protected void injectConfigItem(IConfiguration config, Class<? extends IConfigurationItem> itemClass, IConfigurationItem item) {
        // Defaults must be set before initWithDefaults copies them. Items that are not
        // IConfigUMG96RMBase keep whatever defaults they already carry.
        if (item instanceof IConfigUMG96RMBase) {
            ((IConfigUMG96RMBase) item).setDefaults();
        }
        item.initWithDefaults();
        // The item is injected already initialized, so readers never see it without values.
        config.injectConfigurationItem(itemClass, item);
    }

    /**
     * Helper for injecting to a ConfigurationItem iff item is not already present.
     *
     * @param config Configuration into which should be injected to.
     * @param factory Factory that creates new ConfigurationItem.
     */
    protected void injectConfigItem(IConfiguration config, IConfigItemFactory factory) {
        // An item that is already present is kept with its values, and createNewItem is then never
        // called.
        if (!config.hasConfigurationItem(factory.getConfigClass())) {
            injectConfigItem(config, factory.getConfigClass(), factory.createNewItem());
        }
    }

}

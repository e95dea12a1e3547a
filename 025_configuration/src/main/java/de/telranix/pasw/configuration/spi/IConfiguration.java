/*
 * Contract for a configuration that holds items keyed by their class, supports property-change
 * listeners and declares the PROP_CONFIG_ITEMS property name, and tracks edits through hasChanged,
 * validate, commit and the reset methods.
 */
package de.telranix.pasw.configuration.spi;

import java.beans.PropertyChangeListener;
import java.util.Collection;

import org.openide.util.Lookup;

public interface IConfiguration
{
    public final static String PROP_CONFIG_ITEMS = "PROP_CONFIG_ITEMS";

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    /**
     * The class argument fixes the return type, so callers get the item without a cast.
     */
    public <A extends IConfigurationItem> A getConfigurationItem(Class<A> configClass);

    public Collection<Class<? extends IConfigurationItem>> getConfigurationItems();

    public boolean hasConfigurationItem(Class configClass);

    public void injectConfigurationItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem item);

    public void removeConfigurationItem(Class<? extends IConfigurationItem> itemClass);

    public boolean hasChanged();

    public void reset();

    public void resetToDefaults();

    public void initWithDefaults();

    public boolean validate();

    public void commit();

    /**
     * Load and save take the separate loader and saver interfaces, so the storage format stays
     * outside this contract.
     */
    public void load(IConfigLoader loader);

    public void save(IConfigSaver saver);

    public Lookup getLookup();
}

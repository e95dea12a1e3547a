package de.telranix.pasw.configuration.spi;

import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Implementation of IConfiguration.
 * Extending classes must implement the <OL>
 * <LI>{@link #init()} where the ConfigurationItems are beeing put to the
 * order of loading (@link #injectConfigurationItem())</LI>
 * <LI>#init() must be called directly after the {@link AbstractConfiguration} was created<LI>
 * </OL>
 *
 */
public abstract class AbstractConfiguration implements IConfiguration {

    /** List for all ConfigurationItems used by the system. */
    protected final List<Class<? extends IConfigurationItem>> m_ConfigItemList = new ArrayList<>(5);
    /** Order in which the configitems must be loaded */
    private final Queue<Class<? extends IConfigurationItem>> m_QueueForLoading = new ConcurrentLinkedQueue<>();

    /** Content of the Configuration */
    protected final InstanceContent m_Content = new InstanceContent();
    /** Lookup. */
    protected final Lookup m_Lookup = new AbstractLookup(m_Content);

    /**
     * While true, adding or removing items fires no PROP_CONFIG_ITEMS event; endBulkChange clears
     * it and fires a single event for the whole batch.
     */
    private boolean m_InsideBulkChange = false;

    /**
     * Items are ignored by name, so load and save skip any item whose name was added here.
     */
    private final DefaultIgnoreLoadSave m_IgnoreLoadSave = new DefaultIgnoreLoadSave();

    protected final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Registers the default summary provider; replaceContent first removes any provider already in
     * the content, so only one is present.
     */
    public AbstractConfiguration() {
        // setup default summary provider
        replaceContent(IConfigurationSummaryProvider.class, new DefaultSummaryProvider());
    }

    /**
     * Adds a {@link PropertyChangeListener} listening on all changes.
     * <P>
     * Properties which are to be observed, can get them from the
     * {@link IConfiguration} and register there
     * </P>
     *
     * @param listener {@link PropertyChangeListener}
     */
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Adds a {@link PropertyChangeListener} listening on changes of the given property.
     * <P>
     * Properties which are to be observed, can get them from the
     * {@link IConfiguration} and register there
     * </P>
     *
     * @param propertyName property beeing observed
     * @param listener {@link PropertyChangeListener}
     */
    @Override
    public void addPropertyChangeListener(String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Commit "transaction".
     */
    @Override
    public void commit() {
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.commit();
        }
    }

    /**
     * Retrieve the configuration item for the corresponding class.
     *
     * @param <A>
     * @param configClass {@link IConfigurationItem}
     * @return configuration item.
     */
    @Override
    public <A extends IConfigurationItem> A getConfigurationItem(Class<A> configClass) {
        // Returns null when no item of that class is registered.
        return m_Lookup.lookup(configClass);
    }

    /**
     * Return all possible keys of cofigitems.
     *
     * @return all possible keys.
     */
    @Override
    public Collection<Class<? extends IConfigurationItem>> getConfigurationItems() {
        // The view is read-only for callers but still shows later injections and removals.
        return Collections.unmodifiableList(m_ConfigItemList);
    }

    /**
     * State commited, saved or canceled?
     * <P>
     * false = saved
     * true = not saved or canceled
     * <P>
     *
     * @return true if any configuration item has changed
     */
    @Override
    public boolean hasChanged() {
        boolean result = false;
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            // The non-short-circuit |= asks every item, even after one has already reported a
            // change.
            result |= config.hasChanged();
        }
        return result;
    }

    /**
     * System has a class of IConfigurationItem.
     *
     * @param configClass {@link IConfigurationItem}
     * @return is known?
     */
    @Override
    public boolean hasConfigurationItem(final Class configClass) {
        return m_Lookup.lookup(configClass) != null;
    }

    /**
     * Initialize method can be overridden to set up things like the properties
     * order.
     */
    public void init() {

    }


    /**
     * Initialize with default values.
     */
    @Override
    public void initWithDefaults() {
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.initWithDefaults();
        }
    }

    /**
     * Registers the item and queues its class for loading.
     *
     * @param itemClass
     * @param item
     */
    @Override
    public void injectConfigurationItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem item) {
        // Checked before anything is registered, so a duplicate name throws and leaves the
        // content, queue and list unchanged. Names must be unique because they serve as load/save
        // prefixes and as ignore keys.
        checkUniqueName(item);
        m_Content.add(item);
        m_QueueForLoading.add(itemClass);
        m_ConfigItemList.add(itemClass);
        // Fires only outside a bulk change.
        publishConfigItemsChange();

        item.validate();
    }

    /**
     * Throws if an item with the same name is already registered.
     *
     * @param item
     */
    private void checkUniqueName(IConfigurationItem item) {
        for (IConfigurationItem ci : m_Lookup.lookupAll(IConfigurationItem.class)) {
            if (ci.getName().equals(item.getName())) {
                throw new IllegalStateException(String.format("Name of ConfigItem '%s' is not unique!", item.getName()));
            }
        }
    }

    /**
     *
     * @param loader {@link IConfigLoader}
     */
    @Override
    public void load(IConfigLoader loader) {
        // Loading drains the queue by polling, so a second call, or a call with no injected item,
        // finds it empty and throws.
        if (m_QueueForLoading.isEmpty()) {
            throw new IllegalStateException("Queue for loading config items is emtpy. Probably init() was not called or it was tried to load a config twice!");
        }
        PrefixedLoader prefixLoader = new PrefixedLoader(loader);
        // Items load in injection order, each reading its keys under its own name as the prefix.
        Class<? extends IConfigurationItem> clazz = m_QueueForLoading.poll();
        while (clazz != null) {
            IConfigurationItem config = m_Lookup.lookup(clazz);
            // Ignored items stay queued for nothing; they are polled and skipped.
            if (config != null && !m_IgnoreLoadSave.contains(config)) {
                prefixLoader.setPrefix(config.getName());
                config.load(prefixLoader);
            }
            clazz = m_QueueForLoading.poll();
        }
    }

    /**
     * Remove a Class from the configurationitems.
     * <P>
     * Removes the value from the configitems and from the listitems.
     * </P>
     *
     * @param itemClass Key for {@link IConfigurationItem}.
     */
    @Override
    public void removeConfigurationItem(Class<? extends IConfigurationItem> itemClass) {
        // lookupAll also matches subclasses, so instances of subtypes are removed too, while the
        // list only loses the entry for this exact class.
        for (IConfigurationItem configItem : m_Lookup.lookupAll(itemClass)) {
            m_Content.remove(configItem);
        }
        m_ConfigItemList.remove(itemClass);
        publishConfigItemsChange();
    }

    /**
     * Removes a listener from listening
     *
     * @param listener
     * @see #addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Removes a listener from listening
     *
     * @param propertyName
     * @param listener
     * @see #addPropertyChangeListener(java.lang.String,
     * java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Reset all to the values committed before the values changed.
     *
     * @see IConfigurationItem#reset()
     */
    @Override
    public void reset() {
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.reset();
        }
    }

    /**
     * Reset all configurationitems to their default settings
     *
     * @see IConfigurationItem#resetToDefaults()
     */
    @Override
    public void resetToDefaults() {
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.resetToDefaults();
        }
    }

    /**
     *
     * @param saver {@link IConfigSaver}
     */
    @Override
    public void save(IConfigSaver saver) {
        PrefixedSaver prefixedSaver = new PrefixedSaver(saver);
        // Saves in lookup order, not in loading order; each item writes under its name as the
        // prefix.
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            if (m_IgnoreLoadSave.contains(config)) {
                continue;
            }
            prefixedSaver.setPrefix(config.getName());
            config.save(prefixedSaver);
        }
    }

    /**
     * Validate value of the whole configuration.
     *
     * @return true if every configitems validate is true.
     */
    @Override
    public boolean validate() {
        boolean result = true;
        for (IConfigurationItem item : m_Lookup.lookupAll(IConfigurationItem.class)) {
            boolean itemValid = item.validate();
            // The non-short-circuit &= runs every item's validate, even after one has failed.
            result &= itemValid;
        }
        return result;
    }

    /**
     * Validate a specifc configuration item.
     *
     * @param <A> Configuration item.
     * @param cls Class for cls.
     * @return true when no item exists, otherwise from the item.
     */
    public <A extends IConfigurationItem> boolean validate(Class<A> cls) {
        // Returns true when no item of that class is registered.
        boolean result = true;
        if (hasConfigurationItem(cls)) {
            final A configurationItem = getConfigurationItem(cls);
            result = configurationItem.validate();
        }
        return result;
    }

    protected void startBulkChange() {
        m_InsideBulkChange = true;
    }

    protected void endBulkChange() {
        m_InsideBulkChange = false;
        publishConfigItemsChange();
    }

    private void publishConfigItemsChange() {
        if (!m_InsideBulkChange) {
            // PropertyChangeSupport fires nothing when the old and new values are equal; 0 and 1
            // always differ, so every call reaches the listeners.
            m_PropertyChangeSupport.firePropertyChange("PROP_CONFIG_ITEMS", 0, 1);
        }
    }

    /**
     * Subclasses mark items here to keep them out of load and save.
     */
    protected IIgnoreLoadSave getIgnoreLoadSave() {
        return m_IgnoreLoadSave;
    }

    /**
     * Simple implementation of the {@link IIgnoreLoadSave} interface.
     */
    private static class DefaultIgnoreLoadSave implements IIgnoreLoadSave {

        /**
         * Thread save set to contain the IConfigItems which are markes as
         * ignored for load saveing.
         */
        private final Set<String> m_IgnoreSet = Collections.newSetFromMap(new ConcurrentHashMap<>());

        @Override
        public void add(IConfigurationItem ci) {
            // Keyed by name, so any instance with the same name counts as the same entry.
            m_IgnoreSet.add(ci.getName());
        }

        @Override
        public void remove(IConfigurationItem ci) {
            m_IgnoreSet.remove(ci.getName());
        }

        @Override
        public void clear() {
            m_IgnoreSet.clear();
        }

        @Override
        public boolean contains(IConfigurationItem ci) {
            return m_IgnoreSet.contains(ci.getName());
        }
    }

    /**
     * Remove all instances of the given class and register the given ones.
     * <P>
     * Null instances are skipped.
     * </P>
     *
     * @param <T>
     * @param cl class for which the elements will be removed
     * @param newInstances instances to be added
     */
    public final synchronized <T> void replaceContent(final Class<? extends T> cl, T... newInstances) {
        // Removes every instance assignable to cl, including subclass instances, then adds the
        // non-null new ones. Synchronized so two replacements cannot interleave.
        m_Lookup.lookupAll(cl).stream().forEach(m_Content::remove);
        Arrays.stream(newInstances).filter(Objects::nonNull).forEach(m_Content::add);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    /**
     * Collects summary from all content
     *
     */
    private class DefaultSummaryProvider implements IConfigurationSummaryProvider {

        @Override
        public String getSummary() {
            StringBuilder sb = new StringBuilder();
            // Summaries are joined in registration order with no separator; items without a
            // summary provider in their lookup add nothing.
            getConfigurationItems().stream().map((clazz) -> getConfigurationItem(clazz)).filter(Objects::nonNull).map((item) -> item.getLookup().
                    lookup(IConfigurationItemSummaryProvider.class)).filter((prov) -> (prov != null)).forEach((prov) -> {
                        sb.append(prov.getSummary());
                    });
            return sb.toString();
        }
    }

}

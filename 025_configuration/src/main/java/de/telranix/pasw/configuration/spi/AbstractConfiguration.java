package de.telranix.pasw.configuration.spi;

import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;

import java.beans.PropertyChangeEvent;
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
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Abstract implementation of a IConfiguration<br>
 * This implementation handles the interaction between direct requestors of an
 * IConfiguration and directly registered IConfigurationItems.<br>
 * Visibility changes of registered items are published as a change of the
 * configuration item list.
 *
 * @see IConfiguration
 * @see IConfigurationItem
 */
public abstract class AbstractConfiguration implements IConfiguration, IConfigurationSummaryProvider {

    /**
     * Kept in a field so it stays strongly reachable. Items only get a weak wrapper of it, so a
     * listener held nowhere else could be collected and stop forwarding visibility changes.
     */
    private final PropertyChangeListener m_ConfigItemListener = new ConfigItemChangeListenerImpl();
    /**
     * Registration order of item types. getConfigurationItems and getSummary follow this order,
     * while commit, save and the others follow lookup order.
     */
    protected final List<Class<? extends IConfigurationItem>> m_ConfigItemList = new ArrayList<>(5);
    
    /* c.c.Types of injected items which have not been loaded yet
     */
    private final Queue<Class<? extends IConfigurationItem>> m_QueueForLoading = new ConcurrentLinkedQueue<>();

    protected final InstanceContent m_Content = new InstanceContent();
    protected final Lookup m_Lookup = new AbstractLookup(m_Content);
    private boolean m_InsideBulkChange = false;

    /**
     * Items are ignored by name, so a new item with the same name as an ignored one is ignored
     * too.
     */
    private final DefaultIgnoreLoadSave m_IgnoreLoadSave = new DefaultIgnoreLoadSave();

    protected final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * {@inheritDoc IConfiguration} <br>
     * The calling instance can also be a PropertyChangeListener itself.
     *
     * @see IConfiguration#addPropertyChangeListener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {

        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * {@inheritDoc IConfiguration} <br>
     * The calling instance can also be a PropertyChangeListener itself.
     *
     * @see IConfiguration#addPropertyChangeListener
     */
    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {

        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Calls commit for all registered IConfigurationItems.
     *
     * @see IConfigurationItem#commit
     */
    @Override
    public void commit() {

        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.commit();
        }
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Looks-up in the Lookup-System the requested
     * {@link  IConfigurationItem}.
     *
     * @see IConfiguration#getConfigurationItem
     */
    @Override
    public <A extends IConfigurationItem> A getConfigurationItem(Class<A> configClass) {

        return m_Lookup.lookup(configClass);
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Returnes a filtered List containing all
     * c.c.Types of registered {@link IConfigurationItem}
     * instances which have their state <code>isVisible()==true</code>;
     *
     * @see IConfiguration#getConfigurationItems
     */
    @Override
    public Collection<Class<? extends IConfigurationItem>> getConfigurationItems() {
        // Hidden items stay registered and can still be reached through getConfigurationItem. They
        // are only left out of this list.
        List<Class<? extends IConfigurationItem>> collect = m_ConfigItemList.stream().filter(clazz -> {
            IConfigurationItem item = m_Lookup.lookup(clazz);
            return item != null && item.isVisible();
        }).collect(Collectors.toList());
        return Collections.unmodifiableList(collect);
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Forwards the call to all registered
     * {@link IConfigurationItem} instances.
     *
     * @see IConfiguration#hasChanged
     */
    @Override
    public boolean hasChanged() {
        boolean result = false;
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            // Uses |= rather than || so that hasChanged is called on every item, even after one
            // has reported a change.
            result |= config.hasChanged();
        }
        return result;
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Looks-up in the Lookup-System.
     *
     * @see IConfiguration#hasConfigurationItem
     */
    @Override
    public boolean hasConfigurationItem(Class configClass) {
        return m_Lookup.lookup(configClass) != null;
    }

    /**
     * This method may be overwritten by derived classes to perform any
     * necessary initialization tasks. The default implementation does nothing.
     */
    public void init() {
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Forwards the call to all registered
     * {@link IConfigurationItem} instances.
     *
     * @see IConfiguration#initWithDefaults()
     */
    @Override
    public void initWithDefaults() {

        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.initWithDefaults();
        }
    }

    /**
     * {@inheritDoc IConfiguration} <br>
     * Please note that you have to register the needed
     * {@link IConfigurationItem} yourself.<br>
     * The association between an instance and a c.c.Type is only established if
     * the instance is injected via this method.
     *
     * @see IConfiguration#injectConfigurationItem
     */
    @Override
    public void injectConfigurationItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem item) {
        // Runs before anything is added, so a duplicate name throws and leaves the configuration
        // unchanged. The name is also the load/save key prefix, so duplicates would share keys.
        checkUniqueName(item);

        m_Content.add(item);
        // Queued for the next load only. Each injected type is loaded at most once.
        m_QueueForLoading.add(itemClass);

        m_ConfigItemList.add(itemClass);

        // The weak wrapper keeps the item's listener list from holding this configuration alive.
        item.addPropertyChangeListener(WeakListeners.propertyChange(m_ConfigItemListener, item));

        // Fires before setConfiguration and validate, so listeners can see the item before it has
        // its configuration.
        publishConfigItemsChange();

        if (item instanceof IConfigurationRequestor) {
            ((IConfigurationRequestor) item).setConfiguration(this);
        }
        item.validate();
    }

    private void checkUniqueName(IConfigurationItem item) {

        for (IConfigurationItem ci : m_Lookup.lookupAll(IConfigurationItem.class)) {
            if (ci.getName().equals(item.getName())) {
                throw new IllegalStateException(String.format("Name of ConfigItem '%s' is not unique!", item.getName()));
            }
        }
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Loads every injected {@link IConfigurationItem} which has not been
     * loaded yet and is not marked to be ignored.
     *
     * @see IConfiguration#load(IConfigLoader)
     */
    @Override
    public void load(IConfigLoader loader) {

        // An empty queue means nothing was injected since the last load, so loading a second time
        // without new injections fails here.
        if (m_QueueForLoading.isEmpty()) {
            throw new IllegalStateException("Queue for loading config items is emtpy. Probably init() was not called or it was tried to load a config twice!");
        }

        PrefixedLoader prefixLoader = new PrefixedLoader(loader);
        // poll takes each type off the queue. Ignored items are dropped too and are not loaded
        // later, even if they are un-ignored.
        for (Class<? extends IConfigurationItem> clazz = m_QueueForLoading.poll(); clazz != null; clazz = m_QueueForLoading.poll()) {

            IConfigurationItem config = m_Lookup.lookup(clazz);
            if (config != null && !m_IgnoreLoadSave.contains(config)) {
                // The item name is the key prefix. save uses the same prefix, so the two sides
                // agree on keys.
                prefixLoader.setPrefix(config.getName());
                config.load(prefixLoader);
            }
        }
    }

    /**
     * {@inheritDoc IConfiguration} <br>
     * Removes the requested
     * {@link IConfigurationItem} from the list of the this
     * configuration object managed items. Its property change listeners are not
     * removed. The instance which was managed will not be notified that it is
     * removed.
     *
     * @see IConfiguration#removeConfigurationItem
     */
    @Override
    public void removeConfigurationItem(Class<? extends IConfigurationItem> itemClass) {

        // Removes every instance assignable to itemClass, subclasses included, but takes only one
        // occurrence of itemClass itself off the type list.
        for (IConfigurationItem item : m_Lookup.lookupAll(itemClass)) {
            m_Content.remove(item);
        }

        m_ConfigItemList.remove(itemClass);
        publishConfigItemsChange();
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * The calling instance can also be a PropertyChangeListener itself.
     *
     * @see IConfiguration#removePropertyChangeListener
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {

        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * The calling instance can also be a PropertyChangeListener itself.
     *
     * @see IConfiguration#removePropertyChangeListener
     */
    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {

        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Calls reset for all registered
     * IConfigurationItems.
     *
     * @see IConfigurationItem#reset
     */
    @Override
    public void reset() {

        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.reset();
        }
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * Forwards this call all registered
     * {@link IConfigurationItem} instances.
     *
     * @see IConfiguration#resetToDefaults()
     */
    @Override
    public void resetToDefaults() {

        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            config.resetToDefaults();
        }
    }

    /**
     * {@inheritDoc IConfiguration}<br>
     * forwards this call to all registered
     * {@link IConfigurationItem} instances which are not marked to be ignored.
     *
     * @see IConfiguration#save(IConfigSaver)
     */
    @Override
    public void save(IConfigSaver saver) {
        PrefixedSaver prefixedSaver = new PrefixedSaver(saver);
        for (IConfigurationItem config : m_Lookup.lookupAll(IConfigurationItem.class)) {
            if (m_IgnoreLoadSave.contains(config)) {
                continue;
            }
            prefixedSaver.setPrefix(config.getName());
            config.save(prefixedSaver);
        }
    }

    /**
     * {@inheritDoc IConfiguration} Forwards the call to all registered
     * {@link IConfigurationItem} instances.
     *
     * @see IConfiguration#validate()
     */
    @Override
    public boolean validate() {
        boolean result = true;
        for (IConfigurationItem item : m_Lookup.lookupAll(IConfigurationItem.class)) {
            boolean itemValid = item.validate();
            // Uses &= rather than && so that every item runs validate, even after one has failed.
            result &= itemValid;
        }
        return result;
    }
    
    /**
     * Forwards the call to the specified registered
     * {@link IConfigurationItem} instance. Returns <code>true</code> if no
     * such instance is registered.
     *
     * @see IConfiguration#validate()
     */
    public <A extends IConfigurationItem> boolean validate(Class<A> cls) {
        boolean result = true;
        // Checked first so that a missing item is not called. An absent item counts as valid.
        if (hasConfigurationItem(cls)) {
            final A configurationItem = getConfigurationItem(cls);
            result = configurationItem.validate();
        }
        return result;
    }

    /**
     * Should be called where derived classes want to add/ remove a larger
     * number of IConfigurationItem-instances from the Lookup system.<br>
     * After this call internal PropertyChange notification for ConfigItemlist
     * changes will be disabled until {@link #endBulkChange()} is called.
     *
     * @see #endBulkChange()
     */
    protected void startBulkChange() {
        m_InsideBulkChange = true;
    }

    /**
     * Should be called where derived classes have finished adding/ removing a
     * larger number of IConfigurationItem-instances from the Lookup system.<br>
     * After this call internal PropertyChange notification for ConfigItemlist
     * changes will be reactivated and a PropertyChangeEvent is published.
     *
     * @see #startBulkChange()
     */
    protected void endBulkChange() {
        m_InsideBulkChange = false;
        publishConfigItemsChange();
    }

    private void publishConfigItemsChange() {
        if (!m_InsideBulkChange) {
            // Old and new values must differ, because PropertyChangeSupport drops events whose old
            // and new values are equal and non-null.
            m_PropertyChangeSupport.firePropertyChange(
                    "PROP_CONFIG_ITEMS",
                    0, 1); //arbitrary values beacuse the specific information that a change happened is enough
        }
    }

    /**
     * Subclasses mark items to be skipped by load and save through this object.
     */
    protected IIgnoreLoadSave getIgnoreLoadSave() {
        return m_IgnoreLoadSave;
    }

    /**
     * Stores names, not instances, in a concurrent set.
     */
    private static class DefaultIgnoreLoadSave implements IIgnoreLoadSave {

        private final Set<String> m_IgnoreSet = Collections.newSetFromMap(new ConcurrentHashMap<>());

        @Override
        public void add(IConfigurationItem ci) {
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
     * Replaces existing instances of class <code>cl</code> with instances 
     * <code>newInstances</code>.
     */
    public final synchronized <T> void replaceContent(Class<? extends T> cl, T... newInstances) {

        // Removes every instance assignable to cl and adds the non-null new ones. The type list
        // and the load queue are not touched, and no event fires.
        m_Lookup.lookupAll(cl).stream().forEach(m_Content::remove);
        Arrays.stream(newInstances).filter(Objects::nonNull).forEach(m_Content::add);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public final String getSummary() {

        StringBuilder sb = new StringBuilder();

        // Visible items in registration order. Their summaries are concatenated with no separator,
        // and null summaries are dropped.
        getConfigurationItems().stream()
                .map(clazz -> getConfigurationItem(clazz))
                .filter(item -> item instanceof IConfigurationItemSummaryProvider)
                .map(item -> (IConfigurationItemSummaryProvider) item)
                .filter(IConfigurationItemSummaryProvider::hasSummary)
                .map(IConfigurationItemSummaryProvider::getSummary)
                .filter(Objects::nonNull)
                .forEach(sb::append);

        return sb.toString();
    }

    private class ConfigItemChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Visibility changes, and events without a property name, are forwarded as item list
            // changes. PROP_VALID and all other names are ignored.
            final String name = evt.getPropertyName();
            if (name == null || IVisibilitySupport.PROP_VISIBILITY_CHANGED.equals(name)) {
                publishConfigItemsChange();
            }
        }
    }
}

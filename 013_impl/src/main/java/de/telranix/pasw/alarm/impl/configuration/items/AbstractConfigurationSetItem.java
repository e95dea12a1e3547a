/*
 * Offers a single choice among alarm plugins of one type T, found through the project's shared
 * plugin manager. getElements builds the candidate set once, on first use. It drops plugins whose
 * name or description accessors throw and wraps each remaining plugin in an ElementWrapper keyed
 * by its unique name. The chosen wrapper lives in one Element: load selects the wrapper whose key
 * matches the stored string, save writes the selected key back, and validate marks the element
 * failed while nothing is selected. Subclasses supply the plugin class, the item name and the
 * error text.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.alarm.api.spi.IAlarmBase;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Base class for ConfigurationSetItem of IAlarmBase type.
 *
 * @param <T> type of item
 */
public abstract class AbstractConfigurationSetItem<T extends IAlarmBase> extends AbstractAlarmConfigurationItem implements IConfigurationSetItem<T> {

    /**
     * Candidate set built on demand; it stays null until the first getElements call and is guarded
     * by the lock on this.
     */
    private Set<ObjectWrapper<T>> m_Elements = null;
    private final Element<ObjectWrapper<T>> m_Element;
    private final Project m_Project;

    /**
     * Constructor
     *
     * @param project the project
     */
    public AbstractConfigurationSetItem(Project project) {
        m_Project = project;
        // getName is called from this constructor before any subclass constructor body runs, so
        // overrides must not rely on subclass instance fields.
        m_Element = new Element<>(getName());
        putElementAndAddPCListener(m_Element);
    }

    /**
     * @return class object of list entries
     */
    abstract Class<T> getClassObject();

    /**
     * @return the project
     */
    public Project getProject() {
        return m_Project;
    }

    @Override
    public Element<ObjectWrapper<T>> getElement() {
        return m_Element;
    }

    @Override
    public Set<ObjectWrapper<T>> getElements() {
        // The check and the build run under one lock, so concurrent first calls build the set only
        // once; every later call returns that same set, so plugins that appear afterwards are not
        // picked up.
        synchronized (this) {
            if (m_Elements == null) {
                ISharedPluginManager sharedPluginManager = m_Project.getLookup().lookup(ISharedPluginManager.class);
                Collection<? extends T> lookupAll = sharedPluginManager.getLookup().lookupAll(getClassObject());

                // Guava's filter and transform are lazy, so the guard predicate and the wrapping
                // run only while newHashSet copies the result below, once per plugin.
                Iterable<? extends T> listWithoutNoneWorkingItems = Iterables.filter(lookupAll, new PredicateNoExceptionOnAccess());
                // Wrappers compare by key, so two plugins that report the same unique name
                // collapse into a single entry.
                m_Elements = Sets.newHashSet(Iterables.transform(listWithoutNoneWorkingItems, new Function<T, ObjectWrapper<T>>() {
                    @Override
                    public ObjectWrapper<T> apply(T emitter) {
                        return new ElementWrapper(emitter);
                    }
                }));
            }
            return m_Elements;
        }
    }

    @Override
    public void load(IConfigLoader loader) {
        // A stored key with no matching candidate, including a missing value, leaves the current
        // selection unchanged.
        String key = loader.getValue(m_Element.getName());
        for (ObjectWrapper elem : getElements()) {
            if (elem.getKey().equals(key)) {
                m_Element.setValue(elem);
            }
        }
    }

    @Override
    public void save(IConfigSaver saver) {
        ObjectWrapper<T> selected = m_Element.getValue();
        saver.putValue(m_Element.getName(), selected == null ? null : selected.getKey());
    }

    @Override
    public boolean validate() {
        // Only the presence of a selection is checked; any candidate taken from the set counts as
        // valid.
        boolean valid = m_Element.getValue() != null;
        if (!valid) {
            m_Element.setFailure(true, getErrorMesssage());
        } else {
            m_Element.resetFailure();
        }
        return valid;
    }

    /**
     * @return the error message, which is shown if no element is selected
     */
    abstract String getErrorMesssage();

    /**
     * Wrapper Class for IAlarmBase Interface
     */
    class ElementWrapper implements ObjectWrapper<T> {

        private final String m_Key;
        private final T m_AlarmBase;

        /**
         * Constructor
         *
         * @param alarmBase the object
         */
        public ElementWrapper(T alarmBase) {
            m_AlarmBase = alarmBase;
            // The key is read once here, so it stays fixed even if the plugin later reports
            // another unique name, while display name and description are read on each call.
            m_Key = m_AlarmBase.getUniqueName();
        }

        @Override
        public String toString() {
            return m_AlarmBase.getDisplayName();
        }

        @Override
        public T getObject() {
            return m_AlarmBase;
        }

        @Override
        public String getKey() {
            return m_Key;
        }

        @Override
        public String getDescription() {
            return m_AlarmBase.getDescription();
        }

        @Override
        public int hashCode() {
            // Hash and equality use only the key, which matches load selecting by key.
            return Objects.hash(m_Key);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final AbstractConfigurationSetItem<T>.ElementWrapper other = (ElementWrapper) obj;
            if (!Objects.equals(this.m_Key, other.m_Key)) {
                return false;
            }
            return true;
        }

    }

    /**
     * Exception guard
     */
    private class PredicateNoExceptionOnAccess implements Predicate<T> {

        public PredicateNoExceptionOnAccess() {
        }

        @Override
        public boolean apply(T t) {
            boolean ret = false;
            try {
                // Calls the accessors that ElementWrapper relies on and discards their results,
                // only to see whether they throw.
                t.getUniqueName();
                t.getDescription();
                t.getDisplayName();
                ret = true;
            } catch (Exception e) {
                // A thrown Exception excludes the plugin instead of breaking getElements;
                // throwables that are not Exceptions still propagate.
                Logger.getLogger(AbstractConfigurationSetItem.class.getName()).log(Level.WARNING, "Plugin failed to work without exceptions", e);
            }
            return ret;
        }
    }
}

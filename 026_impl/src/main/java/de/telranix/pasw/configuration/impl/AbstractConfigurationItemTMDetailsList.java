/*
 * Base class for configuration items whose list of time-management details is filled in the
 * background. The constructor picks an instant or a period loader based on the kind, subscribes a
 * listener through a weak reference, and starts the loader. When the loader reports "data loaded",
 * the listener passes the received list to setListItems. That method swaps the list in, marks the
 * item as loaded and fires a "ListItems" change carrying the old and new lists. Subclasses
 * override setListItems to adjust the list before it is published. Readers get a read-only view
 * from getListItems and use isLoaded to check whether data has arrived.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.impl.loader.TimeInstantDetailsLoader;
import de.telranix.pasw.configuration.impl.loader.TimePeriodDetailsLoader;
import de.telranix.pasw.configurationitems.AbstractConfigurationItemList;
import de.telranix.pasw.configurationitems.ServerCompatibleSwingWorker;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.util.WeakListeners;

public abstract class AbstractConfigurationItemTMDetailsList extends AbstractConfigurationItemList<TMDetailsListItem> {

    private List<TMDetailsListItem> m_AllTimeInstants;
    private final TMDetailsKind m_TMDetailsKind;
    /**
     * Stays false until the first list arrives from the loader. It is set in setListItems and read
     * by isLoaded.
     */
    private final AtomicBoolean m_Loaded;
    /**
     * Kept as a field because the loader holds the listener only weakly. Without this strong
     * reference the listener could be collected before the data arrives.
     */
    private final DataLoadedListener m_DataLoadedListener;

    public AbstractConfigurationItemTMDetailsList(final ITimeManagement tm, final TMDetailsKind tmDetailsKind, final String propName, final String tag) {
        super(propName);

        m_AllTimeInstants = new ArrayList<>(0);
        m_Loaded = new AtomicBoolean(false);
        m_DataLoadedListener = new DataLoadedListener();

        m_TMDetailsKind = tmDetailsKind;
        setIsSelectionOptional(true);

        final ServerCompatibleSwingWorker<Collection<? extends ITMDetails>, Void> loader;
        // Any kind other than Instant gets the period loader.
        if (TMDetailsKind.Instant == m_TMDetailsKind) {
            loader = new TimeInstantDetailsLoader(tm, tag);
        } else {
            loader = new TimePeriodDetailsLoader(tm, tag);
        }
        loader.addPropertyChangeListener(WeakListeners.propertyChange(m_DataLoadedListener, loader));
        loader.execute();
    }

    protected void setListItems(final List<TMDetailsListItem> collect) {
        // Copies the old list before replacing it, so the change event carries the previous
        // contents rather than the new ones.
        final List<TMDetailsListItem> oldList = new ArrayList<>(m_AllTimeInstants);
        m_AllTimeInstants = collect;
        m_Loaded.set(true);
        getPropertyChangeSupport().firePropertyChange("ListItems", oldList, m_AllTimeInstants);
    }

    public List<TMDetailsListItem> getAllTimeInstants() {
        return m_AllTimeInstants;
    }

    public TMDetailsKind getTMDetailsKind() {
        return m_TMDetailsKind;
    }

    @Override
    public List<TMDetailsListItem> getListItems() {
        // Returns an empty list while the field is null. Otherwise it returns a read-only view of
        // the current list object, so a view handed out earlier keeps showing the old list after
        // setListItems replaces it.
        return m_AllTimeInstants == null
                ? Collections.emptyList()
                : Collections.unmodifiableList(m_AllTimeInstants);
    }

    public boolean isLoaded() {
        return m_Loaded.get();
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    protected void buildSummary() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private class DataLoadedListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if ("data loaded".equals(evt.getPropertyName())) {
                final Object newValue = evt.getNewValue();
                // The cast is unchecked. The event's new value goes straight to setListItems, so a
                // subclass override receives it unchanged.
                @SuppressWarnings("unchecked")
                final List<TMDetailsListItem> data = (List<TMDetailsListItem>) newValue;
                setListItems(data);
            }
        }
    }
}

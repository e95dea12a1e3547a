/*
 * The configuration exposes a restore-database item and rebuilds its set of items whenever the
 * selected database creator factory changes. The constructor attaches a weak listener to the
 * factory element, and init calls super and then injects the fixed restore item. On a change, the
 * listener removes every configuration item from the lookup content and clears the item list.
 * Within one bulk change it then reinjects the restore item and injects each item the newly
 * selected factory publishes in its lookup. getFactory reads the currently selected factory from
 * the same element.
 */
package de.telranix.pasw.db.project.impl.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.database.RestoreDatabaseConfigurationItem;
import de.telranix.pasw.configurationitems.spi.database.IRestoreDatabaseConfigurationItem;
import de.telranix.pasw.database.IDatabaseCreatorFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import org.openide.util.WeakListeners;

/**
 * The configuration for restoring a database
 * <p>
 */
public class DatabaseRestoreConfiguration extends AbstractConfiguration
{
    //<editor-fold defaultstate="collapsed" desc="Instance fields">
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    /**
     * The single restore item; the listener reinjects it on every rebuild, so it stays present
     * alongside the factory's items.
     */
    private final RestoreDatabaseConfigurationItem m_RestoreDatabaseConfigurationItem = new RestoreDatabaseConfigurationItem();
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Constructors">

    public DatabaseRestoreConfiguration()
    {
        Element<IRestoreDatabaseConfigurationItem.IDatabaseCreatorFactoryElement> dbType = m_RestoreDatabaseConfigurationItem.getDatabaseCreatorFactory();
        // The element holds the listener only weakly; the field keeps it alive as long as this
        // configuration, and WeakListeners detaches it from dbType once it is collected.
        dbType.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, dbType));
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - override">

    @Override
    public void init()
    {
        super.init();
        // Injection follows super.init(); the listener reuses injectConfigItems so the restore
        // item comes back after each rebuild.
        injectConfigItems();
    }

    private void injectConfigItems()
    {
        injectConfigurationItem(IRestoreDatabaseConfigurationItem.class, m_RestoreDatabaseConfigurationItem);
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - new">

    public IDatabaseCreatorFactory getFactory()
    {
        // Follows the element's current value, so the result changes after each selection that
        // triggers the listener.
        return m_RestoreDatabaseConfigurationItem.getDatabaseCreatorFactory().getValue().getFactory();
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Inner classes">

    private class PropertyChangeListenerImpl implements PropertyChangeListener
    {
        public PropertyChangeListenerImpl()
        {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Every IConfigurationItem is dropped, the restore item and the previous factory's
            // items alike, so no item of the old factory lingers.
            m_Lookup.lookupAll(IConfigurationItem.class).forEach(m_Content::remove);
            m_ConfigItemList.clear();

            //inner content has changed
            startBulkChange();
            // The restore item goes back in first, then the new factory's items follow, all inside
            // the bulk change ended by endBulkChange.
            injectConfigItems();

            IDatabaseCreatorFactory factory = m_RestoreDatabaseConfigurationItem.getDatabaseCreatorFactory().getValue().getFactory();
            Collection<? extends IConfigurationItem> configItems = factory.getLookup()
                    .lookupAll(IConfigurationItem.class);

            // Each factory item is registered under its concrete runtime class, unlike the
            // interface key used for the restore item.
            configItems.forEach(configItem -> injectConfigurationItem(configItem.getClass(), configItem));
            endBulkChange();
        }
    }
    //</editor-fold>
}

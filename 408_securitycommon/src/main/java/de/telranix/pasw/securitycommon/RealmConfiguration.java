package de.telranix.pasw.securitycommon;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration;
import de.telranix.pasw.securitycommon.configitems.RealmTypeConfigurationItem;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Configuration of a security realm: the realm type item and the items of the selected realm
 * factory. Selecting a realm type replaces the factory items: the items for creating a realm when
 * {@link #setCreateDatabase(boolean)} was set before {@link #init()}, else the items for
 * connecting to one. Loading a stored configuration selects the type first, so the factory items
 * are loaded right after it.
 */
public class RealmConfiguration extends AbstractConfiguration implements IRealmConfiguration
{

    private boolean m_CreateDatabase;
    private RealmTypeConfigurationItem m_RealmTypeItem;
    private final List<Class<? extends IConfigurationItem>> m_FactoryItemClasses = new ArrayList<>(3);
    /**
     * Kept in a field, the element holds its listeners strongly anyway.
     */
    private final PropertyChangeListener m_RealmTypeListener = evt -> updateFactoryItems();

    public boolean isCreateDatabase()
    {
        return m_CreateDatabase;
    }

    /**
     * Must be called before {@link #init()}.
     *
     * @param createDatabase true for the items of creating a new realm
     */
    public void setCreateDatabase(boolean createDatabase)
    {
        m_CreateDatabase = createDatabase;
    }

    @Override
    public void init()
    {
        m_RealmTypeItem = new RealmTypeConfigurationItem();
        injectConfigurationItem(IRealmTypeConfiguration.class, m_RealmTypeItem);
        m_RealmTypeItem.getRealmType().addPropertyChangeListener(m_RealmTypeListener);
        updateFactoryItems();
    }

    /**
     * @return the factory of the selected realm type, or null while none is selected
     */
    public ISecurityRealmFactory getFactory()
    {
        if (m_RealmTypeItem == null || m_RealmTypeItem.getRealmType().getValue() == null)
        {
            return null;
        }
        return m_RealmTypeItem.getRealmType().getValue().getFactory();
    }

    private synchronized void updateFactoryItems()
    {
        startBulkChange();
        try
        {
            for (Class<? extends IConfigurationItem> itemClass : m_FactoryItemClasses)
            {
                removeConfigurationItem(itemClass);
            }
            m_FactoryItemClasses.clear();
            final ISecurityRealmFactory factory = getFactory();
            if (factory != null)
            {
                final Collection<IConfigurationItem> items = m_CreateDatabase
                        ? factory.getIConfigurationItemsCreate()
                        : factory.getIConfigurationItemsConnect();
                for (IConfigurationItem item : items)
                {
                    injectConfigurationItem(item.getClass(), item);
                    m_FactoryItemClasses.add(item.getClass());
                }
            }
        }
        finally
        {
            endBulkChange();
        }
    }
}

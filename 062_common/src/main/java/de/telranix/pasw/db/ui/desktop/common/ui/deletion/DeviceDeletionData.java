/*
 * Holds one device's deletion flags, one per DatabaseValue, and keeps the list item's selected
 * state in step with them. Flags are fetched lazily from the configuration item and cached. Each
 * fetched element gets a weak listener, so any later flag change recomputes the selection, which
 * is true when at least one flag is TRUE.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.deletion;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.ui.treebasic.ConfigSubItemListData;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.spi.DatabaseValue;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeviceDatabaseValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Optional;

import org.openide.util.WeakListeners;

public class DeviceDeletionData extends ConfigSubItemListData<DeviceInformationListItem> {

    private final LoadingCache<DatabaseValue, Element<Boolean>> m_CheckElements;
    private final DeviceInformation m_DI;
    private final IConfigurationItemDeviceDatabaseValue m_Config;
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();

    DeviceDeletionData(final DeviceInformationListItem devInfo, final IConfigurationItemDeviceDatabaseValue config) {
        super(devInfo, config);
        m_DI = devInfo.getDeviceInformation();
        m_Config = config;

        // On first access for a DatabaseValue, the loader fetches that device's element from the
        // configuration and attaches the listener. The weak wrapper keeps the element's listener
        // list from holding this data object reachable.
        m_CheckElements = CacheBuilder.newBuilder().build(new CacheLoader<DatabaseValue, Element<Boolean>>() {
            @Override
            public Element<Boolean> load(final DatabaseValue check) {
                final Element<Boolean> elementFor = config.getElementFor(check, m_DI);
                elementFor.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, elementFor));
                return elementFor;
            }
        });
        // Runs after the cache exists, and its stream loads every DatabaseValue's element, so all
        // listeners are attached by the end of construction.
        recalcCheckToSelect();
    }

    /**
     * Null elements and null or FALSE values count as unchecked. Example: flags {FALSE, null,
     * TRUE} select the item, while all FALSE deselects it.
     */
    private void recalcCheckToSelect() {
        final Optional<Boolean> findAny
                = Arrays.stream(DatabaseValue.values())
                        .map(m_CheckElements::getUnchecked)
                        .filter(e -> e != null)
                        .map(Element::getValue)
                        .filter(b -> Boolean.TRUE.equals(b))
                        .findAny();
        setSelected(findAny.isPresent());
    }

    public DeviceInformation getDeviceInformation() {
        return m_DI;
    }

    /**
     * The first call for a value loads and caches its element and registers the listener; later
     * calls return the same element.
     */
    Element<Boolean> get(final DatabaseValue check) {
        return m_CheckElements.getUnchecked(check);
    }

    IConfigurationItemDeviceDatabaseValue getConfig() {
        return m_Config;
    }

    class PropertyChangeListenerImpl implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            recalcCheckToSelect();
        }
    }
}

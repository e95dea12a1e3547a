/*
 * Wraps one device list entry and keeps its selected flag in step with its deletion settings. The
 * entry counts as selected only when the device's deletion period has a value and at least one
 * DatabaseValue flag is true. Flag elements come lazily from the configuration item and are cached
 * per DatabaseValue. Each loaded flag element, and the period element, gets a weak listener that
 * recomputes the selection on any change, so editing either updates the flag without further
 * calls.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.device;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.spi.IPeriodDatabaseValueInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDevicePeriodDatabaseValue;
import de.telranix.pasw.db.core.spi.enums.DatabaseValue;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.tree.node.ui.ConfigSubItemListData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Optional;

import org.openide.util.WeakListeners;

public class DevicePeriodDatabaseValueData extends ConfigSubItemListData<DeviceInformationListItem> {

    private final LoadingCache<DatabaseValue, Element<Boolean>> m_CheckElements;
    private final DeviceInformation m_DI;
    private final IConfigurationItemDevicePeriodDatabaseValue m_Config;
    /**
     * Held in a field because WeakListeners keeps only a weak reference; without this strong one
     * the listener could be collected and updates would silently stop.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();

    DevicePeriodDatabaseValueData(DeviceInformationListItem devInfo, IConfigurationItemDevicePeriodDatabaseValue config) {
        super(devInfo, config);
        m_DI = devInfo.getDeviceInformation();
        m_Config = config;
        // No eviction is configured, so each DatabaseValue maps to one element that stays cached
        // and subscribed for the life of this object.
        m_CheckElements = CacheBuilder.newBuilder().build(new CacheLoader<DatabaseValue, Element<Boolean>>() {

            @Override
            public Element<Boolean> load(DatabaseValue check) {
                // Reads m_DI, which must already be assigned when the first load happens.
                Element<Boolean> elementFor = config.getElementFor(check, m_DI);
                elementFor.addPropertyChangeListener(
                        WeakListeners.propertyChange(m_PCL, elementFor));
                return elementFor;
            }
        });
        Element<Period> period = getPeriod();
        period.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, period));
        // Must come after the cache is built, because it loads every flag element and thereby
        // attaches their listeners.
        recalcCheckToSelect();
    }

    private Element<Period> getPeriod() {
        IPeriodDatabaseValueInformation deletionInformationFor = m_Config.getDeletionInformationFor(m_DI);
        return deletionInformationFor.getPeriod();
    }

    private void recalcCheckToSelect() {
        // Example: period set and any one flag true gives selected true; a null period gives false
        // whatever the flags hold.
        Optional<Boolean> findAny = Arrays.stream(DatabaseValue.values())
                .map(m_CheckElements::getUnchecked)
                .filter(e -> e != null)
                .map(Element::getValue)
                .filter(b -> Boolean.TRUE.equals(b))
                .findAny();
        setSelected(getPeriod().getValue() != null && findAny.isPresent());
    }

    public DeviceInformation getDeviceInformation() {
        return m_DI;
    }

    /**
     * Returns the same cached element recalcCheckToSelect reads, loading it on first use.
     */
    Element<Boolean> get(DatabaseValue check) {
        return m_CheckElements.getUnchecked(check);
    }

    IConfigurationItemDevicePeriodDatabaseValue getConfig() {
        return m_Config;
    }

    /**
     * Reacts to any event from the period or a flag element without checking the property name.
     */
    class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcCheckToSelect();
        }
    }
}

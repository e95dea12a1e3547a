/*
 * Holds the check settings of one device, loading one Boolean element per Check from the config
 * sub item on first use and caching it. The data counts as selected when at least one supported
 * check is TRUE. Each loaded element gets a weak listener that recomputes the selection whenever
 * it changes, so the flag follows later edits.
 */
package de.telranix.pasw.configurationitems.ui.devices.check;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.CheckNotSupportedException;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.tree.node.ui.SelectableData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import org.openide.util.WeakListeners;

public class DeviceChecksData extends SelectableData {

    /**
     * Loaded elements are kept without eviction; a load that fails is not stored, so an
     * unsupported check is asked for again on each access.
     */
    private final LoadingCache<Check, Element<Boolean>> m_CheckElements;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor's first load runs.
     */
    private PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    private DeviceInformation m_DI;

    DeviceChecksData(DeviceInformation devInfo, IDeviceCheckConfigSubItem config) {
        m_DI = devInfo;
        m_CheckElements = CacheBuilder.newBuilder().build(new CacheLoader<Check, Element<Boolean>>() {
            @Override
            public Element<Boolean> load(Check check) throws CheckNotSupportedException {
                // A CheckNotSupportedException thrown here reaches callers of get wrapped in an
                // ExecutionException.
                Element<Boolean> elementFor = config.getElementFor(check, devInfo);
                // Registered once per element, because a successful load is cached and not
                // repeated.
                elementFor.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, elementFor));
                return elementFor;
            }
        });
        // Loads every check at once and sets the initial selection.
        recalcCheckToSelect();
    }

    private void recalcCheckToSelect() {
        // Example: three checks, one unsupported, with values FALSE and TRUE give selected true;
        // all FALSE or unsupported give false.
        final Optional<Boolean> findAny = Arrays.stream(Check.values())
                .map(this::getOrNull)
                .filter(e -> e != null)
                .map(Element::getValue)
                .filter(b -> Boolean.TRUE.equals(b))
                .findAny();

        setSelected(findAny.isPresent());
    }

    private Element<Boolean> getOrNull(Check check) {
        try {
            return get(check);
        } catch (ExecutionException ex) {
            // Unsupported checks have no element and count as not set.
            return null;
        }
    }

    public DeviceInformation getDeviceInformation() {
        return m_DI;
    }

    /**
     * Package-private entry used by the node's property sheet; a loader failure comes back as its
     * cause.
     */
    Element<Boolean> get(Check check) throws ExecutionException {
        return m_CheckElements.get(check);
    }

    class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcCheckToSelect();
        }
    }
}

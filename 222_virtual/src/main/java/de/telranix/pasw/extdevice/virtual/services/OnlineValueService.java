/*
 * Supplies online values for a virtual device by computing them from values of the devices it
 * depends on. When a value type is subscribed, the device description lists the source devices and
 * types it needs. One container per source device opens that device's online service, registers it
 * with the project's manager and subscribes the source types with reference counts. When a source
 * service fires a change, its container pushes the current values into the description, and
 * getValue computes the virtual value from them. The program service and description are cached
 * and refetched once the program service reports it is no longer valid.
 */
package de.telranix.pasw.extdevice.virtual.services;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtual.VirtualDeviceDescription;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class OnlineValueService extends BaseService implements IOnlineDataService {

    private static final int UPDATE_INTERVAL = 1000;

    private final PropertyChangeSupport m_PropChange;

    private ProgramService m_ProgramService;
    private VirtualDeviceDescription m_DeviceDescription;

    /**
     * Both times are in nanoseconds; updateValues sets them.
     */
    private long m_StartTime;
    private long m_EndTime;

    /**
     * One container per source device, removed once its usage counter drops back to zero.
     */
    private final Map<DeviceInformation, OnlineDataContainer>    m_Services;
    private final IOnlineDataServiceManager                      m_ServiceManager;

    public OnlineValueService(IDevice device) {
        super(device);

        m_PropChange = new PropertyChangeSupport(this);

        m_ProgramService = null;
        m_DeviceDescription = null;

        m_StartTime = 0;
        m_EndTime = 0;

        m_Services = new HashMap<>();

        final Project project = device.getLookup().lookup(Project.class);
        final Lookup pLookup = project.getLookup();

        m_ServiceManager = pLookup.lookup(IOnlineDataServiceManager.class);
    }

    /**
     * A missing or invalid cached service is replaced with a freshly fetched one, and the cached
     * description is cleared so it will be rebuilt from the new service.
     */
    private ProgramService getProgramService() {
        ProgramService result = m_ProgramService;

        synchronized (this) {
            if ((result == null) || !result.isValid()) {
                result = getDevice().getService(ProgramService.class);

                m_ProgramService = result;
                m_DeviceDescription = null;
            }
        }
        
        return result;
    }

    /**
     * Loads the description lazily from the current program service and caches it. The result may
     * be null, and every caller checks for that. getProgramService locks the same monitor, which
     * is reentrant, so swapping the service and resetting the cache cannot interleave with this
     * read.
     */
    private VirtualDeviceDescription getDeviceDescription() {
        VirtualDeviceDescription result;

        synchronized (this) {
            final ProgramService programService = getProgramService();
            result = m_DeviceDescription;
            if (result == null) {
                m_DeviceDescription = programService.getDeviceDescription();
                result = m_DeviceDescription;
            }
        }

        return result;
    }

    @Override
    public void closeService() {
        // Releases the program service this object holds before closing itself.
        getProgramService().closeService();
        super.closeService();
        // The containers are released only when the last user has closed this service.
        if (!isValid()) {
            for (final OnlineDataContainer odc : m_Services.values()) {
                odc.m_OnlineService.removePropertyChangeListener(odc);
                m_ServiceManager.unregisterOnlineDataService(odc.m_OnlineService);
                odc.m_OnlineService.closeService();
            }
            m_Services.clear();
        }
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(final String name, final PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener lstr) {
        m_PropChange.removePropertyChangeListener(lstr);
    }

    @Override
    public void removePropertyChangeListener(final String name, final PropertyChangeListener lstr) {
        m_PropChange.removePropertyChangeListener(name, lstr);
    }

    /**
     * The previous end time becomes the new start, and the end is the current time converted from
     * milliseconds to nanoseconds.
     */
    public void updateValues() {
        m_StartTime = m_EndTime;
        m_EndTime = System.currentTimeMillis();

        // Calc the time in nanos
        m_EndTime *= 1000000L;
        // On the first call, or after a gap of more than 15 s, the window is reset to the last
        // second. Example: an end of 2000 ms gives 2,000,000,000 ns, and with the start still 0
        // the start becomes 1,000,000,000 ns.
        if ((m_StartTime == 0) || (m_EndTime - m_StartTime > 15000000000L)) {
            m_StartTime = m_EndTime - 1000000000L;
        }

        // The old and new values differ on purpose, because PropertyChangeSupport does not fire
        // when non-null old and new values are equal.
        m_PropChange.firePropertyChange("", 1, 2);
    }

    /**
     * Each required (device, type) pair increments that device's counter once. A device needed by
     * two pairs therefore has to be released twice by removeValueType before it is dropped.
     */
    @Override
    public void addValueType(final ValueType valueType) {
        final VirtualDeviceDescription devDesc = getDeviceDescription();
        if(devDesc != null) {
            final List<Map.Entry<DeviceInformation, ValueType>> requiredValues = devDesc.getRequiredValues(valueType);
            for (Map.Entry<DeviceInformation, ValueType> entry : requiredValues) {
                final DeviceInformation devInfo = entry.getKey();
                final ValueType vType = entry.getValue();

                // The first requirement on a device creates its container, which opens the source
                // service and registers it with the manager.
                OnlineDataContainer odc = m_Services.get(devInfo);

                if (odc == null) {
                    odc = new OnlineDataContainer(m_ServiceManager, devInfo);
                    m_Services.put(devInfo, odc);
                }

                odc.increment();
                odc.addValueType(vType);
            }
        }
    }

    /**
     * Undoes addValueType, using the pairs the current description returns for this value type.
     * Devices without a container are skipped.
     */
    @Override
    public void removeValueType(final ValueType valueType) {
        final VirtualDeviceDescription devDesc = getDeviceDescription();
        if (devDesc != null) {
            final List<Map.Entry<DeviceInformation, ValueType>> requiredValues = devDesc.getRequiredValues(valueType);
            for (Map.Entry<DeviceInformation, ValueType> entry : requiredValues) {
                final DeviceInformation devInfo = entry.getKey();

                final OnlineDataContainer odc = m_Services.get(devInfo);

                if (odc != null) {
                    final ValueType vType = entry.getValue();
                    odc.removeValueType(vType);

                    // When the counter reaches zero, decrementAndGet has already unregistered and
                    // closed the source service, so only the map entry is left to drop.
                    if (odc.decrementAndGet() == 0) {
                        m_Services.remove(devInfo);
                    }
                }
            }
        }
    }

    @Override
    public boolean supportsWaveforms() {
        return false;
    }

    @Override
    public void addWaveform(final ValueType valueType) {
    }

    @Override
    public void removeWaveform(final ValueType valueType) {
    }

    @Override
    public float[] getWaveform(final ValueType valueType) {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * Returns NaN when no device description is available.
     */
    @Override
    public float getValue(final ValueType valueType) {
        final VirtualDeviceDescription devDesc = getDeviceDescription();
        
        final float result;
        if (devDesc != null) {
            result = devDesc.calcValue(valueType);
        }
        else {
            result = Float.NaN;
        }

        return result;
    }

    @Override
    public int getPreferredUpdateInterval() {
        return UPDATE_INTERVAL;
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Tracks one source device: its open online service, how many requirements use it, and a
     * multiset of subscribed source types. As a listener on that service, it forwards new values
     * into the virtual device description.
     */
    private final class OnlineDataContainer implements PropertyChangeListener {
        private final AtomicInteger                 m_Counter;
        private final IOnlineDataService            m_OnlineService;
        private final IOnlineDataServiceManager     m_Manager;
        private final Multiset<ValueType>           m_ValueTypes;
        private final DeviceInformation             m_DeviceInfo;

        private OnlineDataContainer(final IOnlineDataServiceManager manager, final DeviceInformation devInfo) {
            m_Counter = new AtomicInteger(0);

            final IDevice device = devInfo.getDevice();

            m_DeviceInfo = devInfo;
            m_OnlineService = device.getService(IOnlineDataService.class);
            m_OnlineService.addPropertyChangeListener(this);

            m_Manager = manager;
            m_Manager.registerOnlineDataService(device, m_OnlineService);

            m_ValueTypes = HashMultiset.create(25);
        }

        /**
         * On any change from the source service, it pushes the current value of every distinct
         * subscribed type, each once regardless of how often that type was added.
         */
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            final VirtualDeviceDescription deviceDesc = getDeviceDescription();
            if (deviceDesc != null) {
                for (final ValueType vType : m_ValueTypes.elementSet()) {
                    deviceDesc.pushValue(m_DeviceInfo, vType, m_OnlineService.getValue(vType));
                }
            }
        }

        public void increment() {
            m_Counter.incrementAndGet();
        }

        /**
         * Reaching zero unregisters the source service from the manager and closes it, so the
         * container must not be used afterwards.
         */
        public int decrementAndGet() {
            final int result = m_Counter.decrementAndGet();

            if (result == 0) {
                m_Manager.unregisterOnlineDataService(m_OnlineService);
                m_OnlineService.closeService();
            }

            return result;
        }

        private void addValueType(final ValueType vType) {
            // add and remove return the count before the call, so the source service is
            // subscribed by the first occurrence and released by the last one.
            if (m_ValueTypes.add(vType, 1) == 0) {
                m_OnlineService.addValueType(vType);
            }
        }

        /**
         * Multiset.remove returns the count from before the call: 1 means the last occurrence was
         * just removed, and 0 means the type was not held. In both cases the source service is
         * unsubscribed, while a count of 2 or more keeps the subscription.
         */
        private void removeValueType(final ValueType vType) {
            if (m_ValueTypes.remove(vType, 1) <= 1) {
                m_OnlineService.removeValueType(vType);
            }
        }
    }
}

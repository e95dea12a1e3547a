/*
 * Serves online values for a virtual device whose values are built from values of its sub-devices.
 * When a value type is added, the device description lists which sub-device values it needs. One
 * OnlineDataContainer per sub-device subscribes to that sub-device's online data service and
 * pushes each new reading into the description; getValue then reads the derived value back from
 * the description. Containers are reference counted and shared by all value types that need the
 * same sub-device; invalidation of any sub-device service invalidates this service. updateValues
 * moves a nanosecond time window and notifies listeners.
 */
package de.telranix.pasw.vmp.device.impl;

import com.google.common.collect.ConcurrentHashMultiset;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.vmp.device.impl.service.VmpProgramService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class OnlineDataService extends BaseService implements IOnlineDataService {
    
    /**
     * The device's lookup must hold a Project, or project.getLookup() throws NullPointerException;
     * the manager found there is handed to every container so it can register sub-device services.
     */
    public OnlineDataService(IDevice device) {
        super(device);

        Project project = device.getLookup().lookup(Project.class);
        Lookup pLookup = project.getLookup();
        m_ServiceManager = pLookup.lookup(IOnlineDataServiceManager.class);
    }

    /** Returns a Set of all ValueTypes which have active listeners registered */
    protected Set<ValueType> getActiveValueTypes() {
        // Merges the distinct value types of every container; a type needed by several sub-devices
        // appears once, and the set is empty when no container is open.
        return m_Services.entrySet()
                          .stream()
                          .map(Entry::getValue)
                          .flatMap(odc -> odc.getValueTypes()
                                             .stream())
                          .collect(Collectors.toSet());
    }

    /**
     * Reported as the preferred update interval and also used as the window length when
     * updateValues restarts its window: 200 ms becomes 200,000,000 ns.
     */
    private static final int UPDATE_INTERVAL = 200; // ms
    private final PropertyChangeSupport m_PropChange = new PropertyChangeSupport(this);
    private VmpProgramService m_VmpProgramService = null;
    private VmpVirtualDeviceDescription m_DeviceDescription = null;
    /**
     * One lock guards both fields so the cached description is always dropped whenever the program
     * service it came from is replaced or closed.
     */
    private final Object m_ProgServAndDevDescLock = new Object();
    /**
     * Both times are in nanoseconds, derived from wall-clock milliseconds in updateValues.
     */
    private long m_StartTime = 0;
    private long m_EndTime = 0;
    /**
     * Keyed by sub-device, so value types needing the same sub-device share one container and one
     * subscription.
     */
    private final Map<DeviceInformation, OnlineDataContainer> m_Services = new ConcurrentHashMap<>();
    private final IOnlineDataServiceManager m_ServiceManager;

    /**
     * Reuses the cached service while it is still valid; otherwise fetches a fresh one from the
     * device and clears the description, which belonged to the old service.
     */
    private VmpProgramService getVMPProgramService() {
        synchronized (m_ProgServAndDevDescLock) {
            VmpProgramService result = m_VmpProgramService;
            if (result == null || !result.isValid()) {
                result = getDevice().getService(VmpProgramService.class);
                m_VmpProgramService = result;
                m_DeviceDescription = null;
            }
            return result;
        }
    }

    /**
     * The description is cleared even when no service was held, so the next request reloads both.
     */
    private void closeProgramService() {
        synchronized (m_ProgServAndDevDescLock) {
            if (m_VmpProgramService != null) {
                m_VmpProgramService.closeService();
                m_VmpProgramService = null;
            }
            m_DeviceDescription = null;
        }
    }

    /**
     * The lock is reentrant, and getVMPProgramService runs first so a stale service clears the
     * cached description before it is read. A null description is not cached and is requested
     * again on the next call.
     */
    private VmpVirtualDeviceDescription getDeviceDescription() {
        synchronized (m_ProgServAndDevDescLock) {
            VmpProgramService vmpProgramService = getVMPProgramService();
            VmpVirtualDeviceDescription result = m_DeviceDescription;
            if (result == null) {
                m_DeviceDescription = vmpProgramService.getVirtualDeviceDescription();
                result = m_DeviceDescription;
            }
            return result;
        }
    }

    @Override
    public void closeService() {
        super.closeService();

        // Containers and the program service are torn down only when the base service reports
        // itself invalid after closing; otherwise they stay open.
        if (!isValid()) {
            clearValueSources();
        }
    }

    private void clearValueSources() {
        // Each container unsubscribes and closes its sub-device service before the map is emptied.
        m_Services.values().forEach(OnlineDataContainer::closeContainer);
        m_Services.clear();
        closeProgramService();
    }

    public void postInvalidate() {
        clearValueSources();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropChange.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropChange.removePropertyChangeListener(name, listener);
    }

    /**
     * The previous end becomes the new start. For example, updates at 1,000,000 ms and 1,000,200
     * ms give a window from 1,000,000,000,000 ns to 1,000,200,000,000 ns.
     */
    public void updateValues() {
        m_StartTime = m_EndTime;
        m_EndTime = System.currentTimeMillis();

        m_EndTime *= 1000000L; //Convert to ns

        //On the first update, or after a long gap, restart with one update interval
        if (m_StartTime == 0 ||
                ((m_EndTime - m_StartTime) > 15 * 1000 * 1000 * 1000L)) {
            m_StartTime = m_EndTime - UPDATE_INTERVAL * 1000 * 1000L;
        }

        // Old and new values differ because PropertyChangeSupport drops events whose old and new
        // values are equal and non-null; the numbers only force delivery.
        m_PropChange.firePropertyChange("", 1, 2);
    }

    /**
     * Adding is all or nothing: if any required sub-device lacks IOnlineValuesService, no
     * container is touched. Otherwise each required entry increments its container's counter once,
     * and removeValueType decrements once per entry, so the counts stay balanced.
     */
    @Override
    public synchronized void addValueType(ValueType valueType) {
        final VmpVirtualDeviceDescription devDesc = getDeviceDescription();

        // Without a description there is nothing to map, so the call does nothing.
        if (devDesc != null) {
            List<Entry<DeviceInformation, ValueType>> requiredValues = devDesc.getRequiredValues(valueType);
            boolean allSubDevicesHaveOnlineValuesService = true;
            for (Entry<DeviceInformation, ValueType> entry : requiredValues) {
                DeviceInformation devInfo = entry.getKey();
                ValueType requiredValueType = entry.getValue();

                // The loop does not stop at the first miss, so every sub-device without the
                // service is logged.
                if (!devInfo.getDevice().hasService(IOnlineValuesService.class)) {

                    Logger.getLogger(OnlineDataService.class.getName()).log(Level.FINEST,
                                                                            "VMP %s, subdevice %s, id %s does not have OnlineValueService"
                                                                            .formatted(devDesc.getDeviceName(),
                                                                                       devInfo.getName(),
                                                                                       devInfo.getDeviceId()));
                    allSubDevicesHaveOnlineValuesService = false;
                }
            }

            if (allSubDevicesHaveOnlineValuesService) {
                for (Entry<DeviceInformation, ValueType> entry : requiredValues) {
                    try {
                        DeviceInformation devInfo = entry.getKey();
                        ValueType vType = entry.getValue();

                        // If the container constructor throws because the sub-device has no
                        // IOnlineDataService, no mapping is stored; the catch below logs it and
                        // the remaining entries are still processed.
                        OnlineDataContainer odc = m_Services.computeIfAbsent(devInfo,
                                                                             devInfo1 -> {
                                                                                 return new OnlineDataContainer(m_ServiceManager,
                                                                                                                devInfo1);
                                                                             });
                        odc.increment();
                        odc.addValueType(vType);
                    } catch (IllegalStateException illStateExc) {
                        Logger.getLogger(OnlineDataService.class.getName())
                                .log(Level.FINEST,
                                     String.format("%s [%s]",
                                                   "invalidating OnlineValueService due to invalid value source",
                                                   this.getDeviceName()),
                                     illStateExc);
                    }
                }
            } else {
                Logger.getLogger(OnlineDataService.class.getName()).log(Level.FINEST,
                                                                        "Did not add value type, because some subdevice does not have online service");
            }
        }
    }

    @Override
    public synchronized void removeValueType(ValueType valueType) {
        final VmpVirtualDeviceDescription devDesc = getDeviceDescription();

        if (devDesc != null) {
            // Resolves the same required entries as addValueType, so each sub-device is released
            // as often as it was acquired. Entries without a container, for example ones whose
            // creation failed, are skipped.
            List<Entry<DeviceInformation, ValueType>> requiredValues = devDesc.getRequiredValues(valueType);
            for (Entry<DeviceInformation, ValueType> entry : requiredValues) {
                DeviceInformation devInfo = entry.getKey();
                OnlineDataContainer odc = m_Services.get(devInfo);

                if (odc != null) {
                    ValueType vType = entry.getValue();
                    odc.removeValueType(vType);
                    // Two value types both needing sub-device A leave its counter at 2; removing
                    // one leaves 1 and keeps the container, and removing the second reaches 0 and
                    // closes it.
                    if (0 == odc.decrementAndGet()) {
                        odc.closeContainer();
                        m_Services.remove(devInfo);
                    }
                }
            }
        }
    }

    /**
     * Waveforms are not offered: the add and remove calls do nothing, and getWaveform throws.
     */
    public boolean supportsWaveforms() {
        return false;
    }
    
    public void addWaveform(final ValueType valueType) {

    }

    public void removeWaveform(final ValueType valueType) {

    }

    public float[] getWaveform(final ValueType valueType) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public float getValue(ValueType valueType) {
        // Yields NaN when no description is available; otherwise it returns the description's
        // computed value as a float.
        return Optional.ofNullable(getDeviceDescription())
                .map(devDesc -> (float) devDesc.calcValue(valueType))
                .orElse(Float.NaN);
    }

    public int getPreferredUpdateInterval() {
        return UPDATE_INTERVAL;
    }

    /**
     * Nanoseconds, as set by updateValues; both stay 0 until it first runs.
     */
    public long getStartTime() {
        return m_StartTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Holds one sub-device's online data service, which it subscribes to and owns until closed,
     * together with the value types requested from it and a usage count kept by the outer service.
     */
    private final class OnlineDataContainer implements PropertyChangeListener, IInvalidationListener {

        /**
         * A per-container unique key under which the sub-device service is registered with and
         * later unregistered from the manager.
         */
        private final String  m_UUID        = this.getClass()
                                                  .getName() +
                                               UUID.randomUUID();
        private final AtomicInteger           m_Counter = new AtomicInteger(0);
        private final IOnlineDataService      m_OnlineService;
        private final IOnlineDataServiceManager m_Manager;
        /**
         * A multiset, so a type requested twice stays active after one removal; each add and
         * remove is forwarded to the sub-device service as well.
         */
        private final ConcurrentHashMultiset<ValueType> m_ValueTypes;
        private final DeviceInformation m_DeviceInfo;
        /**
         * Lets closeContainer run its teardown once, even when reached both from removeValueType
         * and from clearValueSources.
         */
        private final AtomicBoolean m_IsOpen = new AtomicBoolean(true);

        private OnlineDataContainer(final IOnlineDataServiceManager manager, final DeviceInformation devInfo) {
            IDevice device = devInfo.getDevice();
            m_DeviceInfo = devInfo;
            m_OnlineService = device.getService(IOnlineDataService.class);
            // The check runs before any listener or registration is set up, so a failing
            // construction leaves nothing to undo.
            if (m_OnlineService == null) {
                throw new IllegalStateException(String.format("device [%s (id: %d)] doesn't support online values",
                                                              devInfo.getDisplayName(),
                                                              devInfo.getDeviceId()));
            }
            m_OnlineService.addPropertyChangeListener(this);
            m_OnlineService.addInvalidationListener(this);
            m_Manager = manager;
            m_Manager.registerOnlineDataService(device, m_OnlineService, m_UUID);
            m_ValueTypes = ConcurrentHashMultiset.create();
        }

        private void closeContainer() {

            if (m_IsOpen.compareAndSet(true, false)) {
                // Multiset iteration repeats each type by its count, matching every earlier
                // addValueType on the sub-device service.
                m_ValueTypes.forEach(m_OnlineService::removeValueType);
                m_ValueTypes.clear();
                m_Manager.unregisterOnlineDataService(m_OnlineService, m_UUID);
                m_OnlineService.removePropertyChangeListener(this);
                m_OnlineService.removeInvalidationListener(this);
                m_OnlineService.closeService();
            }
            
        }

        public void invalidated(final IService service) {
            // Removes itself first so a repeated notification does not invalidate the enclosing
            // service again, then invalidates that whole service because one of its sources is
            // gone.
            m_OnlineService.removeInvalidationListener(this);
            Logger.getLogger(OnlineDataService.class.getName())
                    .log(Level.FINEST,
                         String.format("%s [%s]",
                                       "invalidating OnlineValueService due to invalid value source",
                                       OnlineDataService.this.getDeviceName()));
            OnlineDataService.this.invalidate();
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any change event from the sub-device service pushes its current reading for each
            // held type into the description; a type held twice is pushed twice.
            VmpVirtualDeviceDescription deviceDesc = OnlineDataService.this.getDeviceDescription();

            if (deviceDesc != null) {
                for (ValueType vType : m_ValueTypes) {
                    deviceDesc.pushValue(m_DeviceInfo,
                                         vType,
                                         m_OnlineService.getValue(vType));
                }
            }

        }

        private void increment() {
            m_Counter.incrementAndGet();
        }

        private int decrementAndGet() {
            return m_Counter.decrementAndGet(); 
        }

        private void addValueType(ValueType valueType) {
            m_ValueTypes.add(valueType);
            m_OnlineService.addValueType(valueType);
        }

        private void removeValueType(ValueType valueType) {
            m_ValueTypes.remove(valueType);
            m_OnlineService.removeValueType(valueType);
        }

        /**
         * Distinct types only, without their counts.
         */
        private Set<ValueType> getValueTypes() {
            return m_ValueTypes.elementSet();
        }

    }

}

/*
 * Provides online values for a KPI device by forwarding value requests to the source devices its
 * virtual device description depends on. addValueType asks the description which device and value
 * type pairs a value needs, and keeps one reference-counted OnlineDataContainer per source device,
 * which registers that device's online service with the project's manager. removeValueType
 * reverses this and closes a container when its count reaches zero. Each container listens to its
 * source service and pushes fresh values into the description, and an invalidated source
 * invalidates this service. The ProgramService and device description are cached together under
 * one lock, while getValue returns a KPI total computed once at construction.
 */
package de.telranix.pasw.kpi.device.impl;

import com.google.common.collect.ConcurrentHashMultiset;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.kpi.device.impl.calc.KpiCalc;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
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

/**
 * In this class the Device-spanning OnlineDataService for {@link KpiDevice}
 * is implemented.
 *
 */
public class OnlineValueService extends BaseService implements IOnlineDataService {

    private final static int UPDATE_INTERVAL = 200;
    private final PropertyChangeSupport m_PropChange = new PropertyChangeSupport(this);
    /**
     * Cached together with m_DeviceDescription under m_ProgServAndDevDescLock; the description
     * belongs to this service and is reset whenever the service is replaced or closed.
     */
    private ProgramService m_ProgramService = null;
    private VirtualDeviceDescription m_DeviceDescription = null;
    private final Object m_ProgServAndDevDescLock = new Object();
    /**
     * Start and end of the current time window in nanoseconds since the epoch, shifted by
     * updateValues; both stay 0 until its first call.
     */
    private long m_StartTime = 0;
    private long m_EndTime = 0;
    /**
     * One container per source device; a concurrent map lets getActiveValueTypes and
     * clearValueSources, which are not synchronized, run alongside the synchronized add and remove
     * methods.
     */
    private final Map<DeviceInformation, OnlineDataContainer> m_Services = new ConcurrentHashMap<>();
    private final IOnlineDataServiceManager m_ServiceManager;
    /**
     * Computed once in the constructor; it is empty when no KPI exists for the device or the
     * calculation yields no total.
     */
    private final OptionalDouble result;

    /**
     * The device's lookup must hold a Project and a DeviceInformation, and the project's lookup an
     * IKPIManager; if any lookup returns null, construction fails with a NullPointerException.
     */
    public OnlineValueService(IDevice device) {
        super(device);

        //Initialize the OnlineDataServiceManager found in the Lookup of the project
        Project project = device.getLookup().lookup(Project.class);
        Lookup pLookup = project.getLookup();
        m_ServiceManager = pLookup.lookup(IOnlineDataServiceManager.class);

        IKPIManager m_KpiManager = pLookup.lookup(IKPIManager.class);
        DeviceInformation di = device.getLookup().lookup(DeviceInformation.class);

        Optional<JaxbKPI> jaxbForDeviceIdOpt = m_KpiManager.getJaxbForDeviceId(di.getDeviceId());

        // The KPI is evaluated in the system's default time zone; getTotalValue gives an
        // OptionalDouble, and orElse flattens the outer Optional so a missing KPI also ends as
        // empty.
        result = jaxbForDeviceIdOpt
                .map(kpi -> new KpiCalc(kpi, di, ZoneOffset.systemDefault()))
                .map(KpiCalc::getTotalValue)
                .orElse(OptionalDouble.empty());
    }

    /**
     * Unions the distinct value types of all containers, so containers holding {A} and {A, B} give
     * {A, B}.
     */
    protected Set<ValueType> getActiveValueTypes() {
        return m_Services.entrySet().stream()
                .map(Map.Entry::getValue)
                .flatMap(odc -> odc.getValueTypes().stream())
                .collect(Collectors.toSet());
    }

    /**
     * Fetches a new ProgramService when none is cached or the cached one is no longer valid, and
     * drops the description so it is reloaded from the new service.
     */
    private ProgramService getProgramService() {
        synchronized (m_ProgServAndDevDescLock) {
            ProgramService result = m_ProgramService;
            if (result == null || !result.isValid()) {
                result = getDevice().getService(ProgramService.class);
                m_ProgramService = result;
                m_DeviceDescription = null;
            }

            return result;
        }
    }

    /**
     * After this, the next getProgramService call fetches a fresh service from the device.
     */
    private void closeProgramService() {
        synchronized (m_ProgServAndDevDescLock) {
            if (m_ProgramService != null) {
                m_ProgramService.closeService();
                m_ProgramService = null;
            }

            m_DeviceDescription = null;
        }
    }

    /**
     * Returns the cached description or loads it from the current ProgramService; callers treat a
     * null result as nothing to do.
     */
    private VirtualDeviceDescription getDeviceDescription() {
        synchronized (m_ProgServAndDevDescLock) {
            VirtualDeviceDescription result = m_DeviceDescription;
            ProgramService programService = getProgramService();
            if (result == null) {
                m_DeviceDescription = programService.getDeviceDescription();
                result = m_DeviceDescription;
            }

            return result;
        }
    }

    /**
     * Containers are torn down only if the base class reports this service invalid after closing.
     */
    @Override
    public void closeService() {
        super.closeService();
        if (!isValid()) {
            clearValueSources();
        }
    }

    /**
     * Containers are closed first, which unregisters them from their source services, before the
     * map is emptied and the ProgramService is closed.
     */
    private void clearValueSources() {
        m_Services.values().stream()
                .forEach(OnlineDataContainer::closeContainer);
        m_Services.clear();
        closeProgramService();
    }

    @Override
    public void postInvalidate() {
        clearValueSources();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropChange.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropChange.removePropertyChangeListener(name, listener);
    }

    /**
     * The previous end becomes the new start and the end becomes the current time in nanoseconds,
     * so consecutive calls cover adjoining windows.
     */
    public void updateValues() {
        m_StartTime = m_EndTime;
        m_EndTime = System.currentTimeMillis();
        m_EndTime *= 1000000L;      //milli to nano seconds

        //Catch integer overflows and too big differences between start and endtime
        if (m_StartTime == 0 || (m_EndTime - m_StartTime) > 15000000000L) {
            // With a previous end of 1e9 ns and a new end of 2e10 ns, the gap of 1.9e10 exceeds
            // 1.5e10, so the start becomes 2e10 - 2e8 = 1.98e10, a window of 200 ms.
            m_StartTime = m_EndTime - 200000000L;
        }

        //Raise a PropertyChangeEvent
        m_PropChange.firePropertyChange("", 1, 2);
    }

    /**
     * Each required pair raises its device container's count by one, so removeValueType with the
     * same value type undoes it exactly. An IllegalStateException, for instance from a source
     * device without online values, is logged and ends the loop; pairs handled before it stay
     * registered, and computeIfAbsent stores no entry when the container constructor throws.
     */
    @Override
    public synchronized void addValueType(ValueType valueType) {
        VirtualDeviceDescription devDesc = getDeviceDescription();
        if (devDesc != null) {
            try {
                List<Map.Entry<DeviceInformation, ValueType>> requiredValues
                        = devDesc.getRequiredValues(valueType);
                for (Map.Entry<DeviceInformation, ValueType> entry : requiredValues) {
                    DeviceInformation devInfo = entry.getKey();
                    ValueType vType = entry.getValue();
                    OnlineDataContainer odc
                            = m_Services.computeIfAbsent(devInfo, (key) -> new OnlineDataContainer(m_ServiceManager, key));
                    odc.increment();
                    odc.addValueType(vType);
                }
            } catch (IllegalStateException illStateExc) {
                Logger.getLogger(OnlineValueService.class.getName()).log(Level.FINEST,
                        String.format("%s [%s]",
                                "invalidating OnlineValueService due to invalid value source",
                                this.getDeviceName()),
                        illStateExc);
            }
        }
    }

    /**
     * For a value type that needs (D1, a) and (D1, b), adding gives D1's container a count of 2,
     * and removing decrements it to 0, which closes and drops the container; pairs whose device
     * has no container are skipped.
     */
    @Override
    public synchronized void removeValueType(ValueType valueType) {
        VirtualDeviceDescription devDesc = getDeviceDescription();
        if (devDesc != null) {
            List<Map.Entry<DeviceInformation, ValueType>> requiredValues = devDesc.getRequiredValues(valueType);
            for (Map.Entry<DeviceInformation, ValueType> entry : requiredValues) {
                DeviceInformation devInfo = entry.getKey();
                OnlineDataContainer odc = m_Services.get(devInfo);
                if (odc != null) {
                    ValueType vType = entry.getValue();
                    odc.removeValueType(vType);

                    if (odc.decrementAndGet() == 0) {
                        odc.closeContainer();
                        m_Services.remove(devInfo);
                    }
                }
            }
        }
    }

    /**
     * Waveforms are not offered: adding and removing them does nothing, and getWaveform throws.
     */
    @Override
    public boolean supportsWaveforms() {
        return false;
    }

    @Override
    public void addWaveform(ValueType valueType) {
        return;
    }

    @Override
    public void removeWaveform(ValueType valueType) {
        return;
    }

    @Override
    public float[] getWaveform(ValueType valueType) {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * The requested value type is ignored; every type gets the same KPI total narrowed to float,
     * or NaN when there is none.
     */
    @Override
    public float getValue(ValueType valueType) {
        float ret;
        if (result.isPresent()) {
            ret = (float) result.getAsDouble();
        } else {
            ret = Float.NaN;
        }
        return ret;
    }

    public int getPreferredUpdateInterval() {
        return UPDATE_INTERVAL;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Wraps one source device's IOnlineDataService: it registers the service with the manager,
     * forwards value type requests to it, and relays its updates and invalidation to the enclosing
     * service. m_Counter counts the pairs routed here, while the multiset keeps each type until it
     * has been removed as often as it was added.
     */
    private final class OnlineDataContainer implements PropertyChangeListener, IInvalidationListener {

        /**
         * This key identifies the registration to the manager and is passed again when
         * unregistering.
         */
        private final String m_UUID = this.getClass().getName() + UUID.randomUUID();
        private final AtomicInteger m_Counter = new AtomicInteger(0);
        private final IOnlineDataService m_OnlineService;
        private final IOnlineDataServiceManager m_Manager;
        private final ConcurrentHashMultiset<ValueType> m_ValueTypes;
        private final DeviceInformation m_DeviceInfo;
        /**
         * Lets closeContainer run its teardown once, even if clearValueSources and removeValueType
         * both close the same container.
         */
        private final AtomicBoolean m_IsOpen = new AtomicBoolean(true);

        /**
         * Throws IllegalStateException when the device offers no IOnlineDataService, before any
         * listener or registration is made.
         */
        private OnlineDataContainer(IOnlineDataServiceManager manager, DeviceInformation devInfo) {
            IDevice device = devInfo.getDevice();
            m_DeviceInfo = devInfo;
            m_OnlineService = device.getService(IOnlineDataService.class);
            if (m_OnlineService == null) {
                throw new IllegalStateException(
                        String.format("device [%s (id: %d)] doesn't support online values",
                                devInfo.getDisplayName(), devInfo.getDeviceId()));
            }
            m_OnlineService.addPropertyChangeListener(this);
            m_OnlineService.addInvalidationListener(this);
            m_Manager = manager;
            m_Manager.registerOnlineDataService(device, m_OnlineService, m_UUID);
            m_ValueTypes = ConcurrentHashMultiset.create();
        }

        private void closeContainer() {
            if (m_IsOpen.compareAndSet(true, false)) {
                // The multiset stream yields every occurrence, so the source receives one
                // removeValueType for each addValueType it got.
                m_ValueTypes.stream().forEach(m_OnlineService::removeValueType);
                m_ValueTypes.clear();
                m_Manager.unregisterOnlineDataService(m_OnlineService, m_UUID);
                m_OnlineService.removePropertyChangeListener(this);
                m_OnlineService.removeInvalidationListener(this);
                m_OnlineService.closeService();
            }
        }

        @Override
        public void invalidated(IService service) {
            // Detaching first makes this container react to its source's invalidation only once.
            m_OnlineService.removeInvalidationListener(this);
            Logger.getLogger(OnlineValueService.class.getName()).log(Level.FINEST,
                    String.format("%s [%s]",
                            "invalidating OnlineValueService due to invalid value source",
                            OnlineValueService.this.getDeviceName()));
            OnlineValueService.this.invalidate();
        }

        /**
         * On each update from the source, the current value of every type requested from it is
         * pushed into the device description.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            VirtualDeviceDescription deviceDesc = getDeviceDescription();
            if (deviceDesc != null) {
                for (ValueType vType : m_ValueTypes) {
                    deviceDesc.pushValue(m_DeviceInfo, vType, m_OnlineService.getValue(vType));
                }
            }
        }

        /**
         * Counts the pairs routed to this container by addValueType; removeValueType closes it
         * when decrementAndGet reaches 0.
         */
        private void increment() {
            m_Counter.incrementAndGet();
        }

        private int decrementAndGet() {
            return m_Counter.decrementAndGet();
        }

        /**
         * Records the type locally and requests it from the source, so each addition reaches the
         * source once.
         */
        private void addValueType(ValueType vType) {
            m_ValueTypes.add(vType);
            m_OnlineService.addValueType(vType);
        }

        private void removeValueType(ValueType vType) {
            m_ValueTypes.remove(vType);
            m_OnlineService.removeValueType(vType);
        }

        /**
         * Gives the distinct types without their counts.
         */
        private Set<ValueType> getValueTypes() {
            return m_ValueTypes.elementSet();
        }

    }

}

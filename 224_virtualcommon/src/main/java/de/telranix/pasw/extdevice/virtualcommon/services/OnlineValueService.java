/*
 * Serves a virtual device's online values by computing them from other devices' online values.
 * addValueType asks the device description which source device and value type pairs a target
 * needs, then keeps one reference-counted container per source device that subscribes to those
 * values. removeValueType reverses this and closes a container when its count reaches zero. Each
 * change event from a source pushes its values into the description, and getValue computes the
 * target from it. A system property can make getValue wait, up to a timeout, until every source
 * device of the target has sent an event.
 */
package de.telranix.pasw.extdevice.virtualcommon.services;

import com.google.common.collect.ConcurrentHashMultiset;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.api.IProgramServiceDependent;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class OnlineValueService extends BaseService
                                implements IOnlineDataService, IProgramServiceDependent {

   /**
    * Read once when the class loads and false by default; while false, the two latch maps below
    * are never filled.
    */
   private static final boolean isFeatureWaitForSourceValueTypesEnabled =
         Boolean.parseBoolean(System.getProperty("pasw-feature-vd-wait-for-readiness-source-value-types", "false"));

   private static final Logger LOGGER = Logger.getLogger(OnlineValueService.class.getName());

   /**
    * In milliseconds; updateValues multiplies it by 1,000,000 to get a nanosecond span.
    */
   private static final int UPDATE_INTERVAL = 200;

   /**
    * In seconds; used when the project lookup has no PropertiesWrapper.
    */
   private static final int WAITING_TIMEOUT_FOR_SOURCE_VALUE_TYPE_DEFAULT_S = 15;

   private static final String WAITING_TIMEOUT_FOR_SOURCE_VALUE_TYPE_PROJECT_PROPERTY = "VD.WaitingTimeoutForSourceValueType";

   private final PropertyChangeSupport m_PropChange = new PropertyChangeSupport(this);

   /**
    * Holds one latch per target value type, counted from the number of its distinct required
    * source devices. Each source device counts it down at most once, on its first change event.
    */
   final Map<ValueType, CountDownLatch> waitForValueTypeIsReady = new ConcurrentHashMap<>();

   /**
    * For each target value type, the source devices that have already sent a change event. A
    * device's first entry for a target counts down that target's latch.
    */
   final Map<ValueType, Set<DeviceInformation>> onceReceivePropertyChangePerSourceDevice = new ConcurrentHashMap<>(); // only used when wait for VT readiness is enabled

   /**
    * Wraps the online data service of one source device. It listens for that service's change and
    * invalidation events, registers it with the project's manager under its own id, and counts the
    * required-value entries that use it.
    */
   final class OnlineDataContainer implements PropertyChangeListener, IInvalidationListener {
      /**
       * The class name plus a random UUID gives each container its own registration key, so
       * unregistering removes only this container.
       */
      private final String m_UUID = this.getClass().getName() + UUID.randomUUID();
      private final AtomicInteger m_Counter = new AtomicInteger(0);
      private final IOnlineDataService m_OnlineService;
      private final IOnlineDataServiceManager m_Manager;
      /**
       * A multiset holds one occurrence per add, so a source value type used by several targets
       * appears several times, while getValueTypes returns each type once.
       */
      private final ConcurrentHashMultiset<ValueType> m_ValueTypes;
      private final DeviceInformation m_DeviceInfo;
      private final AtomicBoolean m_IsOpen = new AtomicBoolean(true);

      /**
       * This is only the target that created the container and is used in log messages; other
       * targets that share it are recorded in m_TargetValueTypes.
       */
      private final ValueType targetValueType;

      /**
       * Every target value type whose required values refer to this source device.
       */
      private final Set<ValueType> m_TargetValueTypes = ConcurrentHashMap.newKeySet();

      /**
       * Throws IllegalStateException when the source device has no online data service;
       * addValueType catches this and skips that source.
       */
      private OnlineDataContainer(final IOnlineDataServiceManager pManager, final DeviceInformation pDevInfo, final ValueType valueType) {
         targetValueType = valueType;
         final IDevice device = pDevInfo.getDevice();
         m_DeviceInfo = pDevInfo;
         m_OnlineService = device.getService(IOnlineDataService.class);
         if (m_OnlineService == null) {
            throw new IllegalStateException(String.format("device [%s (id: %d)] doesn't support online values",
                                                          pDevInfo.getDisplayName(),
                                                          pDevInfo.getDeviceId()));
         }
         m_ValueTypes = ConcurrentHashMultiset.create();
         m_OnlineService.addPropertyChangeListener(this);
         m_OnlineService.addInvalidationListener(this);
         m_Manager = pManager;
         m_Manager.registerOnlineDataService(device, m_OnlineService, m_UUID);
      }

      private void closeContainer() {
         // compareAndSet makes closing run once, so later calls from removeValueType or
         // clearValueSources do nothing.
         if (m_IsOpen.compareAndSet(true, false)) {
            // The stream visits every occurrence, so a type added twice is removed from the source
            // service twice.
            m_ValueTypes.stream().forEach(m_OnlineService::removeValueType);
            m_ValueTypes.clear();
            m_Manager.unregisterOnlineDataService(m_OnlineService, m_UUID);
            m_OnlineService.removePropertyChangeListener(this);
            m_OnlineService.removeInvalidationListener(this);
            m_OnlineService.closeService();
         }
      }

      @Override
      public void invalidated(final IService pService) {
         // With the listener removed first, this container reacts to a source's invalidation only
         // once.
         m_OnlineService.removeInvalidationListener(this);

         LOGGER.log(Level.FINEST, () -> "Invalidating OnlineValueService due to invalid value source [%s]".formatted(getDeviceName()));
         // This invalidates the outer online value service, not just this container.
         invalidate();
      }

      @Override
      public void propertyChange(final PropertyChangeEvent pEvt) {
         // Without a description nothing is pushed and no latch is counted down.
         final VirtualDeviceDescription deviceDesc = getDeviceDescription();
         if (deviceDesc != null) {
            for (final ValueType vType : m_ValueTypes) {
               try {
                  final float value = m_OnlineService.getValue(vType);
                  if (LOGGER.isLoggable(Level.FINE) && Float.isNaN(value)) {
                     LOGGER.log(Level.FINE, () -> ("VD name %s targetVT %s NaN value from device %d dType %s dName %s event %s").formatted(getDeviceName(), targetValueType, m_DeviceInfo.getDeviceId(), m_DeviceInfo.getType(), m_DeviceInfo.getDisplayName(), pEvt.getPropertyName()));
                  }
                  deviceDesc.pushValue(m_DeviceInfo, vType, value);
               } catch (Exception exc) {
                  LOGGER.log(Level.WARNING, exc, () -> "Error while getting from device %d dType %s dName %s VT %s".formatted(m_DeviceInfo.getDeviceId(), m_DeviceInfo.getType(), m_DeviceInfo.getDisplayName(), vType));
               }
            }

            if (isFeatureWaitForSourceValueTypesEnabled) {
               // allow waiting for source value type only once, if at least one event received from all source devices
               for (final ValueType targetVT : m_TargetValueTypes) {
                  // The Optional skips targets whose set is absent, and the inner Optional skips
                  // targets whose latch removeValueType has already removed.
                  Optional.ofNullable(onceReceivePropertyChangePerSourceDevice.get(targetVT)).ifPresent(valueTypeSourceDevices -> {
                     // add returns true only the first time, so each device counts a target's
                     // latch down at most once. For example, a target that needs devices A and B
                     // gets a latch of 2; A's first event sets it to 1, A's later events do
                     // nothing, and B's first event releases it.
                     if (valueTypeSourceDevices.add(m_DeviceInfo)) {
                        // counted down when first property change occurs, change event occurs for all source value types
                        Optional.ofNullable(waitForValueTypeIsReady.get(targetVT)).ifPresent(CountDownLatch::countDown);
                     }
                  });
               }
            }
         }
      }

      private void increment() {
         // Incremented once per required-value entry, not once per target, so it matches the one
         // decrement per entry in removeValueType.
         m_Counter.incrementAndGet();
      }

      private int decrementAndGet() {
         return m_Counter.decrementAndGet();
      }

      private void addValueType(final ValueType pVType) {
         m_ValueTypes.add(pVType);
         m_OnlineService.addValueType(pVType);
      }

      private void removeValueType(final ValueType pVType) {
         m_ValueTypes.remove(pVType);
         m_OnlineService.removeValueType(pVType);
      }

      private Set<ValueType> getValueTypes() {
         return m_ValueTypes.elementSet();
      }

   }

   /**
    * One container per source device, shared by every target value type that needs that device.
    */
   private final Map<DeviceInformation, OnlineDataContainer> m_Services;
   private final IOnlineDataServiceManager m_ServiceManager;

   /**
    * In seconds; read from the project property, or 15 when there is no wrapper.
    */
   final int m_WaitingTimeoutForSourceValueType;

   public OnlineValueService(final IDevice pDevice) {
      super(pDevice);
      m_Services = new ConcurrentHashMap<>();
      // Requires a Project in the device's lookup; the manager and properties are found in the
      // project's lookup.
      Project project = pDevice.getLookup().lookup(Project.class);
      Lookup pLookup = project.getLookup();
      m_ServiceManager = pLookup.lookup(IOnlineDataServiceManager.class);

      m_WaitingTimeoutForSourceValueType = Optional.ofNullable(pLookup.lookup(PropertiesWrapper.class))
            .map(propertiesWrapper -> propertiesWrapper.getProperties().getInt(WAITING_TIMEOUT_FOR_SOURCE_VALUE_TYPE_PROJECT_PROPERTY,
                                                                               WAITING_TIMEOUT_FOR_SOURCE_VALUE_TYPE_DEFAULT_S))
            .orElse(WAITING_TIMEOUT_FOR_SOURCE_VALUE_TYPE_DEFAULT_S);
   }

   protected Set<ValueType> getActiveValueTypes() {
      // Merges the distinct source types of all containers; the set collector also removes types
      // that several containers share.
      return m_Services.entrySet()
                       .stream()
                       .map(Entry::getValue)
                       .flatMap(odc -> odc.getValueTypes().stream())
                       .collect(Collectors.toSet());
   }

   /** holds the ProgramService */
   private ProgramService m_ProgramService = null;
   /**
    * holds the result of {@link ProgramService#getDeviceDescription()}<br>
    * Guarded by {@link #m_ProgServAndDevDescLock}.
    */
   private VirtualDeviceDescription m_DeviceDescription = null;
   private final Object m_ProgServAndDevDescLock = new Object();

   /**
    * returns the ProgramService for this service
    *
    * @return ProgramService of this vd
    */
   private ProgramService getProgramService() {
      synchronized (m_ProgServAndDevDescLock) {
         ProgramService result = m_ProgramService;
         // An invalid ProgramService is replaced by fetching again, and the cached description is
         // dropped because it came from the old service.
         if (result == null || !result.isValid()) {
            // no program service here - get and set it
            result = getDevice().getService(ProgramService.class);
            m_ProgramService = result;
            // clear device description - can only be retrieved when PS is set
            m_DeviceDescription = null;
         }
         return result;
      }
   }

   /**
    * closes and removes the {@link #m_ProgramService} instance.<br>
    * Also clears the {@link #m_DeviceDescription} as it might not be valid
    * afterwards
    */
   private void closeProgramService() {
      synchronized (m_ProgServAndDevDescLock) {
         if (m_ProgramService != null) {
            m_ProgramService.closeService();
            m_ProgramService = null;
         }
         // always clear device description - can't be valid without program service
         m_DeviceDescription = null;
      }
   }

   /**
    * returns the {@link VirtualDeviceDescription} for this device.<br>
    * May re-compile if the device description need to be refreshed
    *
    * @return device description for this vd
    */
   private VirtualDeviceDescription getDeviceDescription() {
      synchronized (m_ProgServAndDevDescLock) {
         final ProgramService ps = getProgramService();
         VirtualDeviceDescription result = m_DeviceDescription;
         // After a replacement the cache is null, so the description is fetched from the new
         // service; otherwise the cached value is returned. A null result is stored and requested
         // again on the next call.
         if (result == null) {
            // no cached description (or program service was replaced) - fetch it from the program service
            m_DeviceDescription = ps.getDeviceDescription();
            result = m_DeviceDescription;
         }
         return result;
      }
   }

   @Override
   public void closeService() {
      super.closeService();
      // The value sources are cleared only when closing leaves this service invalid; a close that
      // leaves it valid keeps the containers open.
      if (!isValid()) {
         clearValueSources();
      }
   }

   private void clearValueSources() {
      m_Services.values().stream().forEach(OnlineDataContainer::closeContainer);
      m_Services.clear();
      closeProgramService();
   }

   @Override
   public void postInvalidate() {
      // Drops every container and the cached ProgramService, so the next addValueType rebuilds
      // them from a new description.
      clearValueSources();
   }

   @Override
   public void addPropertyChangeListener(final PropertyChangeListener pArg0) {
      m_PropChange.addPropertyChangeListener(pArg0);
   }

   @Override
   public void addPropertyChangeListener(final String pArg0, final PropertyChangeListener pArg1) {
      m_PropChange.addPropertyChangeListener(pArg0, pArg1);
   }

   @Override
   public void removePropertyChangeListener(final PropertyChangeListener pArg0) {
      m_PropChange.removePropertyChangeListener(pArg0);
   }

   @Override
   public void removePropertyChangeListener(final String pArg0, final PropertyChangeListener pArg1) {
      m_PropChange.removePropertyChangeListener(pArg0, pArg1);
   }

   @Override
   public void updateValues() {
      // Timestamps are in nanoseconds, milliseconds times 1,000,000, and the previous end becomes
      // the new start. On the first call the start is 0, so it becomes end minus 200,000,000 ns
      // (200 ms). The same reset happens after a gap longer than 15 s.
      m_StartTime = m_EndTime;
      m_EndTime = System.currentTimeMillis();
      m_EndTime *= 1000 * 1000;
      if (m_StartTime == 0 || ((m_EndTime - m_StartTime) > (15 * 1000 * 1000 * 1000L))) {
         m_StartTime = m_EndTime - (UPDATE_INTERVAL * 1000 * 1000);
      }
      // The old and new values 1 and 2 differ, so PropertyChangeSupport does fire this event.
      m_PropChange.firePropertyChange("", 1, 2);
   }

   @Override
   public synchronized void addValueType(ValueType pDValueType) {
      final VirtualDeviceDescription devDesc = getDeviceDescription();
      if (devDesc != null) {
         final List<Entry<DeviceInformation, ValueType>> requiredValues = devDesc.getRequiredValues(pDValueType);

         if (isFeatureWaitForSourceValueTypesEnabled) {
            // The latch counts distinct source devices, not entries. For example, required values
            // (A,x), (A,y) and (B,z) give a latch of 2. Zero required values give a latch of 0,
            // which getValue never waits on. Any earlier latch or set for the target is replaced.
            waitForValueTypeIsReady.put(pDValueType, new CountDownLatch((int)requiredValues.stream().map(Entry::getKey).distinct().count()));
            onceReceivePropertyChangePerSourceDevice.put(pDValueType, new HashSet<>());
         }

         requiredValues.forEach(entry -> {
            try {
               final DeviceInformation devInfo = entry.getKey();
               final ValueType vType = entry.getValue();
               // computeIfAbsent keeps one container per source device; the constructor runs only
               // for a new device, and its IllegalStateException skips only this entry.
               final OnlineDataContainer odc = m_Services.computeIfAbsent(devInfo, devInfo2 -> {
                  return new OnlineDataContainer(m_ServiceManager, devInfo2,pDValueType);
               });
               // Counted once per entry, so (A,x) and (A,y) raise A's count by 2.
               odc.increment();
               odc.m_TargetValueTypes.add(pDValueType);
               odc.addValueType(vType);
            } catch (IllegalStateException illStateExc) {
               LOGGER.log(Level.FINEST, illStateExc, () -> "Invalidating OnlineValueService due to invalid value source [%s]".formatted(getDeviceName()));
            }
         });
      }
   }

   @Override
   public synchronized void removeValueType(final ValueType pDValueType) {
      // Only the latch is removed; the target's device set stays, and propertyChange skips it
      // because the latch lookup now finds nothing.
      if (isFeatureWaitForSourceValueTypesEnabled) {
         waitForValueTypeIsReady.remove(pDValueType);
      }

      final VirtualDeviceDescription devDesc = getDeviceDescription();
      if (devDesc != null) {
         // Each decrement matches an earlier increment only if the description returns the same
         // entries as when the type was added.
         final List<Entry<DeviceInformation, ValueType>> requiredValues = devDesc.getRequiredValues(pDValueType);
         for (Entry<DeviceInformation, ValueType> entry : requiredValues) {
            final DeviceInformation devInfo = entry.getKey();
            final OnlineDataContainer odc = m_Services.get(devInfo);
            if (odc != null) {
               final ValueType vType = entry.getValue();
               odc.removeValueType(vType);
               // When the last entry that uses this source is removed, the container is closed and
               // dropped from the map.
               if (odc.decrementAndGet() == 0) {
                  odc.closeContainer();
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
   public void addWaveform(final ValueType pDValueType) {
   }

   @Override
   public void removeWaveform(final ValueType pDValueType) {
   }

   @Override
   public float[] getWaveform(final ValueType pDValueType) {
      throw new UnsupportedOperationException("Not supported.");
   }

   @Override
   public float getValue(ValueType pDValueType) {

      if (isFeatureWaitForSourceValueTypesEnabled) {
         // Blocks the caller until each source device of this target has sent one event. On
         // timeout it only logs and still computes the value.
         Optional.ofNullable(waitForValueTypeIsReady.get(pDValueType)).ifPresent(latch -> {
            try {
               if (!latch.await(m_WaitingTimeoutForSourceValueType, TimeUnit.SECONDS)) {
                  LOGGER.log(Level.FINE, () -> "VD: %s timed out while waiting for value type %s to be ready".formatted(getDeviceName(), pDValueType));
               }
            } catch (InterruptedException exc) {
               // Restores the interrupt flag and still returns a computed value.
               Thread.currentThread().interrupt();
               LOGGER.log(Level.WARNING, exc, () -> "VD: %s interrupted while waiting for value type %s to be ready".formatted(getDeviceName(), pDValueType));
            }
         });
      }

      // Returns NaN when no device description is available.
      return Optional.ofNullable(getDeviceDescription())
                     .map(devDesc -> (float)devDesc.calcValue(pDValueType))
                     .orElse(Float.NaN);
   }

   @Override
   public int getPreferredUpdateInterval() {
      return UPDATE_INTERVAL;
   }

   /**
    * Nanosecond timestamps set by updateValues; both stay 0 until its first call.
    */
   private long m_StartTime = 0;
   private long m_EndTime = 0;

   @Override
   public long getStartTime() {
      return m_StartTime;
   }

   @Override
   public long getEndTime() {
      return m_EndTime;
   }
}

/*
 * Triggers an emitter's execution when its devices' online values change, and serves those values
 * to it. registerOnline finds each device's online data service, caches it per device id and
 * records the requested value types. start attaches an invalidation listener and a shared property
 * listener to each service, then registers it with the project's online data service manager under
 * a per-device id. On invalidation, the listener swaps in a fresh service from the device and
 * replays the recorded types; tearDown detaches, unregisters and closes every service.
 */
package de.telranix.pasw.alarm.impl.execution;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.ExecutingAlarmException;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.time.Clock;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class EmitterContextOnlineValues implements IEmitterContextProvider {

    /**
     * Base of the ids under which services are registered with the manager; the random UUID keeps
     * two instances apart, and the device id is appended per device.
     */
    private final String m_UUID = getClass().getName() + UUID.randomUUID();
    private final Map<Integer, DeviceInformation> m_DevicesWithOnlineValues = new ConcurrentHashMap<>();
    private final Map<Integer, IOnlineDataService> m_OnlineDataServices = new ConcurrentHashMap<>();
    private final Map<Integer, IInvalidationListener> m_OnlineDataServicesInvalidationListener = new ConcurrentHashMap<>();
    /**
     * Value types per device, kept so they can be added again to a replacement service after
     * invalidation; HashMultimap stores each device and type pair once.
     */
    private final Multimap<Integer, ValueType> m_DeviceToValueTypes = HashMultimap.create();
    private final PropertyChangeListenerOnline m_OnlinePropChangeListener = new PropertyChangeListenerOnline();
    /**
     * Set by tearDown so that property changes arriving afterwards no longer trigger executions.
     */
    private final AtomicBoolean m_Shutdown = new AtomicBoolean(false);

    private final IAlarmSystem m_AlarmSystem;
    private final Project m_Project;
    private final ExecutingEmitter m_ExeEmitter;

    public EmitterContextOnlineValues(IAlarmSystem as, ExecutingEmitter e) {
        this.m_AlarmSystem = as;
        m_Project = as.getLookup().lookup(Project.class);
        m_ExeEmitter = e;
    }

    /**
     * registers the online value for the given device.
     *
     * @param deviceId the device which should be used
     * @param type                   the value type
     * @param interval               the min polling interval for the values (currently unused)
     * @throws AlarmException AlarmException
     */
    public void registerOnline(int deviceId, ValueType type, int interval) throws AlarmException {
        // An unknown device id or a device without an online data service ends in
        // ExecutingAlarmException.
        final Project project = m_AlarmSystem.getLookup().lookup(Project.class);
        final IDBDeviceManager dbManager = project.getLookup().lookup(IDBDeviceManager.class);
        final DeviceInformation device = dbManager.getDevice(deviceId);

        if (device != null) {
            m_DevicesWithOnlineValues.put(deviceId, device);
            //we do not: add propertyChangeListener here. that is done during start.
            final IDevice d = device.getDevice();
            // One service per device is reused across calls, so several value types for the same
            // device all go to the same service.
            IOnlineDataService onlineDataService = m_OnlineDataServices.get(deviceId);
            if (onlineDataService == null) {
                onlineDataService = d.getService(IOnlineDataService.class);

                if (onlineDataService == null) {
                    throw new ExecutingAlarmException(MessageFormat.format("Could not register online check because device {0}:{1} does not support it.", device.getDeviceId(), device.getName()));
                } else {
                    m_OnlineDataServices.put(deviceId, onlineDataService);
                }
            }
            // Only checked when the JVM runs with assertions enabled.
            assert onlineDataService.isValid() : "online should be valid";
            m_DeviceToValueTypes.put(device.getDeviceId(), type);
            onlineDataService.addValueType(type);
        } else {
            throw new ExecutingAlarmException(MessageFormat.format("Could not register alarm emitter online value for device id {0}", deviceId));
        }

    }

    /**
     * Reads from the device's cached service. After tearDown, or after an invalidation that found
     * no replacement, the device has no entry and this throws.
     */
    public float getValue(int deviceId, ValueType type) throws ExecutingAlarmException {
        final IOnlineDataService onlineDataService = m_OnlineDataServices.get(deviceId);
        if (onlineDataService == null) {
            throw new ExecutingAlarmException(MessageFormat.format("Could not perform online check because device with id {0} does not support it.", deviceId));
        }
        return onlineDataService.getValue(type);
    }

    @Override
    public void start() {
        final IOnlineDataServiceManager man = m_Project.getLookup().lookup(IOnlineDataServiceManager.class);

        // The first pass attaches listeners to every service, so each one has them before the
        // second pass hands any service to the manager.
        for (Map.Entry<Integer, IOnlineDataService> devAndOnlineService : m_OnlineDataServices.entrySet()) {
            final IOnlineDataService onlineDataService = devAndOnlineService.getValue();
            final Integer devId = devAndOnlineService.getKey();
            //PreRegister
            final IInvalidationListener iInvalidationListener = new IInvalidationListenerImpl(onlineDataService, devId, man);
            m_OnlineDataServicesInvalidationListener.put(devId, iInvalidationListener);

            assert onlineDataService.isValid() : "online should be valid";
            onlineDataService.addInvalidationListener(iInvalidationListener);
            onlineDataService.addPropertyChangeListener(m_OnlinePropChangeListener);

        }
        for (Map.Entry<Integer, IOnlineDataService> devAndOnlineService : m_OnlineDataServices.entrySet()) {
            final IOnlineDataService devInfoonlineDataService = devAndOnlineService.getValue();
            final Integer devId = devAndOnlineService.getKey();
            //Register

            final IDevice device = m_DevicesWithOnlineValues.get(devId).getDevice();
            man.registerOnlineDataService(device, devInfoonlineDataService, getUuidPerDevice(devId));
        }
    }

    private String getUuidPerDevice(Integer devId) {
        return m_UUID + devId;
    }

    @Override
    public void tearDown() throws AlarmException {
        // Set before anything is detached, so events still in flight during tear-down are ignored.
        m_Shutdown.set(true);
        final IOnlineDataServiceManager man = m_Project.getLookup().lookup(IOnlineDataServiceManager.class);
        for (Map.Entry<Integer, IOnlineDataService> entry : m_OnlineDataServices.entrySet()) {
            final Integer devid = entry.getKey();
            final IOnlineDataService onlineDataService = entry.getValue();
            // The stored listener is the instance that was attached, and an invalidation
            // reattaches that same instance, so removal finds the one currently registered.
            final IInvalidationListener get = m_OnlineDataServicesInvalidationListener.get(devid);
            unregisterOnlineService(onlineDataService, get, man, devid);
        }
        m_OnlineDataServices.clear();
        m_DevicesWithOnlineValues.clear();
        m_OnlineDataServicesInvalidationListener.clear();
    }

    /**
     * Shared by tearDown and invalidation; it uses the same per-device id as start, so the manager
     * entry made there is the one removed.
     */
    private void unregisterOnlineService(IOnlineDataService onlineDataService, final IInvalidationListener get, final IOnlineDataServiceManager man, Integer devid) {
        onlineDataService.removeInvalidationListener(get);
        onlineDataService.removePropertyChangeListener(m_OnlinePropChangeListener);
        final String uuidPerDevice = getUuidPerDevice(devid);
        man.unregisterOnlineDataService(onlineDataService, uuidPerDevice);
        onlineDataService.closeService();
    }

    private class PropertyChangeListenerOnline implements PropertyChangeListener {

        /**
         * Minimum gap in ms between the emitter's last run and a newly triggered one.
         */
        private final static int THRESHOLD = 500;

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            final boolean running = !EmitterContextOnlineValues.this.m_Shutdown.get();

            if (running) {
                // The last-run value is divided by 1,000,000 to compare it with the UTC clock in
                // ms. For example, 10,000,000,000,000 gives 10,000,000; a change at 10,000,400
                // falls within 500 ms and is dropped, while one at 10,000,600 triggers.
                final long timeLastRunMs = m_ExeEmitter.getTimeLastRun() / 1000000;

                if (Clock.systemUTC().millis() - timeLastRunMs > THRESHOLD) {
                    // Changes inside the threshold are dropped, not deferred, and since one
                    // listener serves all services, a change on any device counts.
                    m_ExeEmitter.triggerExecution();
                }
            }
        }
    }

    private class IInvalidationListenerImpl implements IInvalidationListener {

        private final Integer m_DevId;
        private final IOnlineDataServiceManager m_Man;
        /**
         * Replaced on each invalidation, so the next invalidation unregisters the current service,
         * not the first one.
         */
        private IOnlineDataService m_OnlineDataService;

        public IInvalidationListenerImpl(IOnlineDataService onlineDataService, Integer devId, IOnlineDataServiceManager man) {
            this.m_OnlineDataService = onlineDataService;
            this.m_DevId = devId;
            this.m_Man = man;
        }

        @Override
        public void invalidated(IService invalSrv) {
            // Drops the invalid service from the cache as well, so getValue fails for this device
            // until a replacement is stored.
            unregisterOnlineService(m_OnlineDataService, this, m_Man, m_DevId);

            m_OnlineDataServices.remove(m_DevId);
            final IDevice d = m_DevicesWithOnlineValues.get(m_DevId).getDevice();
            // A fresh service is requested from the device, and this same listener instance is
            // attached to it.
            m_OnlineDataService = d.getService(IOnlineDataService.class);
            if (m_OnlineDataService != null) {

                m_OnlineDataServices.put(m_DevId, m_OnlineDataService);
                
                assert m_OnlineDataService.isValid() : "online should be valid";
                m_OnlineDataService.addInvalidationListener(this);
                m_OnlineDataService.addPropertyChangeListener(m_OnlinePropChangeListener);
                //we need to re register all the value types
                // defined for the previous online data service of this device.
                for (ValueType vt : m_DeviceToValueTypes.get(m_DevId)) {
                    m_OnlineDataService.addValueType(vt);
                }
                // Registered under the same per-device id, which is the id tearDown later uses to
                // unregister it.
                m_Man.registerOnlineDataService(d, m_OnlineDataService, getUuidPerDevice(m_DevId));

            } else {
                //We cannot recover from that...
                Logger.getLogger(EmitterContextOnlineValues.class.getName()).log(Level.WARNING, () -> String.format("Device %d does not support OnlineDataService.", m_DevId));
            }
        }
    }
}

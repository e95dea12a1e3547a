/*
 * Keeps one project's list of configured online values in step with the server database and
 * decides which of them are recorded. Each project gets a single instance through
 * oneInstancePerProject. When the project reaches LoadingSubsystemsOnce, OnlineValueConfigDriver
 * calls init, which creates the OnlineValueManager that later calls rely on and starts recording
 * if the stored flag and the license allow it. loadValues reconciles m_ConfigValues with the
 * database rows, adding, updating and removing entries in both the list and the manager; it runs
 * when devices are added, on reload and when recording is switched on. Device list hooks and
 * per-device property listeners start or stop a device's values as the device becomes active or
 * inactive.
 */
package de.telranix.pasw.scheduling.onlinerecording.tools;

import org.openide.util.lookup.ServiceProvider;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.scheduling.onlinerecording.LicenseTool;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.openide.util.WeakListeners;

public class OnlineValueConfig implements IReloadHandler, IDeviceListChangeHook {

    /**
     * Maps each Project to its single OnlineValueConfig and creates it on the first request.
     */
    private static final One2OneInstanceHelper<Project, OnlineValueConfig> HELPER = new One2OneInstanceHelper<>();

    private static final String PROP_ENABLEDKEY = "OnlineRecording.Enabled";
    private static final Logger LOG = Logger.getLogger("OnlineValueConfig");

    /**
     * Stored on/off switch; recording also needs a license, as isEnabled combines both.
     */
    private final java.util.concurrent.atomic.AtomicBoolean m_Enabled = new AtomicBoolean(false);
    private final Project m_Project;
    /**
     * Configured values mirrored from the database, kept whether or not they are being recorded;
     * being copy-on-write, the filtered view in startRecording and the search in getActualAOV
     * iterate over a snapshot.
     */
    private final List<ActiveOnlineValue> m_ConfigValues = new CopyOnWriteArrayList<>();
    /**
     * Set only by init; the methods that use it assume init has run.
     */
    private OnlineValueManager m_OVManager;
    private DevInfoPropChangeListener m_DevInfoListener;

    private OnlineValueConfig(Project project) {
        m_Project = project;
    }

    private void init() {
        m_OVManager = new OnlineValueManager(m_Project);
        m_DevInfoListener = new DevInfoPropChangeListener();

        PropertiesWrapper props = m_Project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        // A missing key counts as enabled; any text other than exactly "true", for example "TRUE",
        // disables recording.
        String enabledStr = config.getString(PROP_ENABLEDKEY, "true");
        boolean enabled = "true".equals(enabledStr);
        m_Enabled.set(enabled);
        // Recording starts only when both the flag and the license hold; otherwise the values stay
        // configured but idle.
        if (m_Enabled.get() && LicenseTool.isOnlineRecordingLicensed()) {
            m_OVManager.startRecording();
        }
        
        de.telranix.pasw.license.impl.base.LicenseManager.getDefault().addPropertyChangeListener(new PropertyChangeListener(){
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Passes the current flag back through setEnabled, which writes it to the project
                // properties and starts or stops recording only when the flag actually changes.
                setEnabled(m_Enabled.get());
            }
        });
    }

    /**
     * Registered under both OnlineValueConfig and IReloadHandler; HELPER makes both lookups return
     * the same instance, so the reload calls and the driver act on one object.
     */
    @ProjectServiceProvider(service = {OnlineValueConfig.class, IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static OnlineValueConfig oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<OnlineValueConfig>() {
            @Override
            public OnlineValueConfig call() throws Exception {
                return new OnlineValueConfig(project);
            }
        });
    }

    public ActiveOnlineValue addOnlineValue(DeviceInformation devInfo, ValueType valueType, int timebase) {
        ActiveOnlineValue result = null;
        IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
        IServerDatabase serverDatabase = database.getServerDatabase();
        try {
            // The database row is created first; if that throws, nothing is added to the list or
            // the manager, and null is returned.
            ActiveOnlineValue aov = serverDatabase.addActiveOnlineValues(devInfo.getDeviceId(), valueType.getRegisterNumber(), timebase);
            aov.setupValueType(devInfo);
            result = aov;
            m_ConfigValues.add(aov);
            // A value for an inactive device, or one added while recording is disabled, is only
            // listed; deviceChanged can start it later when the device becomes active.
            if (isEnabled() && deviceActive(devInfo)) {
                m_OVManager.add(aov);
            }
        } catch (StorageException ex) {
            LOG.log(Level.SEVERE, "Adding online value failed", ex);
        }
        return result;
    }

    public List<OnlineValue> getOnlineValues(DeviceInformation devInfo) {
        return m_OVManager.getOnlineValues(devInfo);
    }

    public Set<DeviceInformation> getDevices() {
        return m_OVManager.getDevices();
    }

    public final boolean isEnabled() {
        return m_Enabled.get() && LicenseTool.isOnlineRecordingLicensed();
    }

    private void deviceChanged(DeviceInformation devInfo) {
        Set<DeviceInformation> devices = m_OVManager.getDevices();
        // Stops a device that is recorded but no longer active, for example after it was deleted
        // or moved to another server.
        if (!deviceActive(devInfo) && devices.contains(devInfo)) {
            m_OVManager.stopValues(devInfo);
        }
        // Starts a device that became active but is not recorded yet, and only while recording is
        // enabled; both checks use the manager's device set read once at the top.
        if (deviceActive(devInfo) && !devices.contains(devInfo) && isEnabled()) {
            if (LOG.isLoggable(Level.FINE)) {
                String mesg = String.format("Start online recording for '%s', devActive: %d, inOldList: %d, enabled: %d", devInfo.toStringExtended(), deviceActive(devInfo) ? 1 : 0, devices.contains(devInfo) ? 1 : 0, isEnabled() ? 1 : 0);
                LOG.fine(mesg);
            }
            startRecording(devInfo);
        }
    }

    /**
     * Returns the listed entry with the same id as the given one, or null if there is none.
     */
    private ActiveOnlineValue getActualAOV(final ActiveOnlineValue aov) {
        return Iterables.find(m_ConfigValues, new Predicate<ActiveOnlineValue>() {
            @Override
            public boolean apply(ActiveOnlineValue input) {
                return (aov.getId() == input.getId());
            }
        }, null);
    }

    private DeviceInformation getDevice(int deviceId) {
        IDBDeviceManager devMgr = m_Project.getLookup().lookup(IDBDeviceManager.class);
        return devMgr.getDevice(deviceId);
    }

    /**
     * Synchronized, so reloads, device additions and setEnabled calls reconcile the list one at a
     * time.
     */
    private synchronized void loadValues(IDatabase database) {
        try {
            IServerDatabase serverDatabase = database.getServerDatabase();
            List<ActiveOnlineValue> activeOnlineValues = serverDatabase.getActiveOnlineValues();
            assertConsistency(activeOnlineValues);
            // Entries are compared by id only, so removing a freshly loaded row drops the listed
            // entry with that id even though they are different objects; whatever is left
            // afterwards has no matching row with a live device.
            Set<ActiveOnlineValue> unprocessedAOV = new TreeSet<>((o1, o2) -> o1.getId() - o2.getId());
            unprocessedAOV.addAll(m_ConfigValues);
            activeOnlineValues.stream().forEach((aov) -> {
                DeviceInformation device = getDevice(aov.getDeviceId());
                // Rows whose device is unknown or deleted are skipped, so their listed entries
                // stay in unprocessedAOV and are removed below.
                if (device != null && !device.isDeleted()) {
                    aov.setupValueType(device);
                    unprocessedAOV.remove(aov);
                    ActiveOnlineValue oldAOV = getActualAOV(aov);
                    // For a known id the listed object is kept and updated in place, and the
                    // manager is told only when the contents differ.
                    if (oldAOV != null) {
                        if (!oldAOV.equals(aov)) {
                            oldAOV.copyFrom(aov);
                            m_OVManager.change(oldAOV);
                        }
                    } else {
                        // A new id is listed and recorded right away if recording is enabled and
                        // the device is active.
                        m_ConfigValues.add(aov);
                        if (isEnabled()) {
                            DeviceInformation devInfo = device;
                            if (deviceActive(devInfo)) {
                                m_OVManager.add(aov);
                            }
                        }
                    }
                }
            });
            // Entries no longer backed by a database row with a live device are dropped from the
            // list and removed from the manager.
            unprocessedAOV.stream().forEach(aov -> {
                LOG.fine(String.format("Removed online value: '%s'", aov));
                m_ConfigValues.remove(aov);
                m_OVManager.remove(aov);
            });
        } catch (StorageException ex) {
            LOG.log(Level.SEVERE, "Loading online value failed", ex);
        }
    }

    private void assertConsistency(List<ActiveOnlineValue> activeOnlineValues) {
        // Runs only when assertions are enabled for this class, and only logs; it never throws.
        if (OnlineValueConfig.class.desiredAssertionStatus()) {
            // Groups rows by device id, type and timebase, with keys such as "5:12:900"; more than
            // one row in a group means the same configuration exists under different ids.
            Map<String, List<ActiveOnlineValue>> collect = activeOnlineValues.stream()
                    .collect(Collectors.
                            groupingBy(a -> String.format("%d:%d:%d", a.getDeviceId(), a.getType(), a.getTimebase())));
            for (Map.Entry<String, List<ActiveOnlineValue>> entry : collect.entrySet()) {
                if (entry.getValue().size() != 1) {
                    Logger.getLogger(OnlineValueConfig.class.getName()).
                            log(Level.SEVERE, "Consitency Check failed. found 'same' aov for different ids:\n"
                                    + entry.getValue().stream().map(Object::toString).
                                    collect(Collectors.joining("\n")));
                }
            }
        }
    }

    public void removeOnlineValue(DeviceInformation devInfo, ValueType valueType, int timebase) {
        IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
        IServerDatabase serverDatabase = database.getServerDatabase();
        try {
            // Iterates from the end so that removing the current element does not shift the
            // entries still to visit; several entries can match, and all of them are removed.
            for (int i = m_ConfigValues.size() - 1; i >= 0; i--) {
                ActiveOnlineValue aov = m_ConfigValues.get(i);
                if (aov.getValueType().equals(valueType)
                        && aov.getTimebase() == timebase
                        && aov.getDeviceId() == devInfo.getDeviceId()) {
                    // Each match leaves the list and the manager before its database row is
                    // deleted; a StorageException ends the loop, so the current entry is gone from
                    // memory while its row remains, and entries not yet visited stay in place.
                    m_ConfigValues.remove(aov);
                    m_OVManager.remove(aov);
                    serverDatabase.removeActiveOnlineValues(aov.getId());
                }
            }
        } catch (StorageException ex) {
            LOG.log(Level.SEVERE, "Removing online value failed", ex);
        }
    }

    public void setEnabled(Boolean status) {
        PropertiesWrapper props = m_Project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        // The property is written on every call, even when nothing else changes.
        config.setProperty(PROP_ENABLEDKEY, status ? "true" : "false");
        // compareAndSet(!status, status) succeeds only on a real transition, so repeated calls
        // start or stop nothing; setEnabled(true) without a license writes the property but leaves
        // the flag unchanged.
        if(status && LicenseTool.isOnlineRecordingLicensed() && m_Enabled.compareAndSet(!status, status)) {
            m_OVManager.startRecording();
            loadValues(getDatabase());
        } else if(!status && m_Enabled.compareAndSet(!status, status)) {
            m_OVManager.stopRecording();
        }
    }
    
    public void stopRecording () {
        m_OVManager.stopRecording();
    }
    
    private IDatabase getDatabase() {
        IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
        return dbManager.getLookup().lookup(IDatabase.class);
    }

    @Override
    public void deviceListReady() {
    }

    @Override
    public void devicesAdded(Set<DeviceInformation> addedList) {
        for (DeviceInformation devInfo : addedList) {
            // Only Deleted and ServerID changes reach deviceChanged; the wrapper holds
            // m_DevInfoListener weakly, so the device does not keep it reachable.
            devInfo.addPropertyChangeListener("Deleted", WeakListeners.propertyChange(m_DevInfoListener, devInfo));
            devInfo.addPropertyChangeListener("ServerID", WeakListeners.propertyChange(m_DevInfoListener, devInfo));
        }
        IDatabase db = getDatabase();
        assert db != null;
        loadValues(db);
    }

    @Override
    public void devicesChanged(Set<DeviceInformation> changedList) {
        for (DeviceInformation devInfo : changedList) {
            deviceChanged(devInfo);
        }
    }

    @Override
    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        for (DeviceInformation devInfo : deletedList) {
            // Stops the values unconditionally; the configured entries stay listed until
            // loadValues drops rows whose device is missing or deleted.
            m_OVManager.stopValues(devInfo);
        }
    }

    private boolean deviceActive(DeviceInformation devInfo) {
        // A device is active only if it is present, not deleted, owned by this project's server
        // and not the virtual device.
        return devInfo != null && !devInfo.isDeleted() && devInfo.getServerID() == getServerId() && !isVirtualDevice(devInfo);
    }

    private boolean isVirtualDevice(DeviceInformation devInfo) {
        // A device whose IDevice is unavailable has a null unique name, so it is not treated as
        // virtual.
        return "Virtual Device".equals(getUniqueName(devInfo));
    }

    private String getUniqueName(DeviceInformation devInfo) {
        IDevice device = devInfo.getDevice();
        return device == null ? null : device.getDeviceInformation().getUniqueName();
    }

    private long getServerId() {
        ServerData serverdata = m_Project.getLookup().lookup(ServerData.class);
        assert serverdata != null;
        return serverdata.getServerId();
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        loadValues(getDatabase());
    }

    @Override
    public int getPosition() {
        return 170000;
    }

    /**
     * Reloads the online values from the database now, without waiting for the next periodic
     * reload; the future completes when they are loaded.
     */
    public CompletableFuture<Void> forceTriggerSync() {
        // Runs on the common ForkJoinPool; loadValues logs a StorageException itself, so in that
        // case the future still completes normally.
        return CompletableFuture.runAsync(this::reload);
    }

    private void startRecording(DeviceInformation devInfo) {
        // Collections2.filter gives a live view that selects this device's entries by device id.
        Collection<ActiveOnlineValue> aValues = Collections2.filter(m_ConfigValues, new DevInfoPredicate(devInfo));
        for (ActiveOnlineValue aov : aValues) {
            m_OVManager.add(aov);
        }
    }

    private static final class DevInfoPredicate implements Predicate<ActiveOnlineValue> {

        private final DeviceInformation m_DevInfo;

        private DevInfoPredicate(DeviceInformation devInfo) {
            m_DevInfo = devInfo;
        }

        @Override
        public boolean apply(ActiveOnlineValue input) {
            return input.getDeviceId() == m_DevInfo.getDeviceId();
        }
    }

    /**
     * Turns Deleted and ServerID changes of a device into the same start or stop decision that
     * devicesChanged makes.
     */
    private final class DevInfoPropChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            assert evt.getSource() instanceof DeviceInformation;
            deviceChanged((DeviceInformation) evt.getSource());
        }
    }

    /**
     * Entry point to register online value recording to the framework.
     */
    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class OnlineValueConfigDriver implements IStateDriver {

        public OnlineValueConfigDriver() {
        }

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            // The lookup resolves through oneInstancePerProject, so init runs on the project's
            // shared instance; the response is always OK.
            OnlineValueConfig onv = project.getLookup().lookup(OnlineValueConfig.class);
            onv.init();
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
    }

    /**
     * Key of the online values of one database; {@link ImmutableOnlineValuesKey} is its value class.
     */
    public interface OnlineValuesKey {

        default String dummy() {
            return "";
        }

        IDatabase database();
    }
}

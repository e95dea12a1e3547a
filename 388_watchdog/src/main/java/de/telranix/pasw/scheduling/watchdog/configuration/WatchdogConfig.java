/*
 * Keeps the watchdog setting for one project: a time plan name, a device id (-1 for none) and an
 * enabled flag. It runs one WatchdogJob for that device through the time management scheduling
 * provider. WatchdogConfigDriver calls init while the project loads, which sets the device
 * manager, server id and enabled flag. deviceListReady then subscribes to time plan changes and
 * loads the stored plan and device. After that, device events, time plan events, setEnabled and
 * rescheduleAndSave all end in reschedule, which cancels the current job and schedules it again
 * when the setting is still valid.
 */
package de.telranix.pasw.scheduling.watchdog.configuration;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.collect.Collections2;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.watchdog.jobs.WatchdogJob;
import de.telranix.pasw.scheduling.watchdog.tools.ResourceTool;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class WatchdogConfig implements PropertyChangeListener, IReloadHandler {

    /**
     * Plugin id and keys under which rescheduleAndSave and loadFromDatabase store the setting. The
     * deletion provider in this package also uses them.
     */
    static final String ID_WATCHDOGPLUGIN = "Telranix.WatchdogPlugin";

    static final String ID_WATCHDOG_SCHEDULE = "watchdogconfig.schedule";

    static final String ID_WATCHDOG_DEVICEID = "watchdogconfig.deviceid";

    private final static One2OneInstanceHelper<Project, WatchdogConfig> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;

    private IDBDeviceManager m_DeviceManager;

    private int m_ServerID;

    /**
     * -1 means no device is configured. Both the job name and the device filters are built from
     * this value.
     */
    private int m_DeviceID = -1;

    private String m_Timeplan = null;

    /**
     * Holds the name of the last job built, or null after reschedule finds nothing to schedule.
     * scheduleJob cancels first when this is set.
     */
    private String m_DeviceTrigger = null;

    private boolean m_Enabled = true;

    private final MyPropChgLstnr m_PropServerPropChange = new MyPropChgLstnr();

    private WatchdogConfig(Project project) {
        m_Project = project;
    }

    /**
     * Must run before deviceListReady or reload, because loadFromDatabase and getDevice call
     * m_DeviceManager. Only the exact string "true" enables the watchdog, so a stored "TRUE"
     * disables it. A missing key counts as enabled.
     */
    private void init() {
        Lookup pLookup = m_Project.getLookup();

        m_DeviceManager = pLookup.lookup(IDBDeviceManager.class);

        ServerData serverdata = pLookup.lookup(ServerData.class);
        m_ServerID = serverdata.getServerId();
        PropertiesWrapper props = pLookup.lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        m_Enabled = "true".equals(config.getString("Watchdog."
                + "Enabled", "true"));
    }

    @ProjectServiceProvider(service = {WatchdogConfig.class, IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static WatchdogConfig oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new WatchdogConfig(project));
    }

    public boolean isEnabled() {
        return m_Enabled;
    }

    private IDatabase getDataBase() {
        IDatabaseManager databasemgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        return databasemgr.getLookup().lookup(IDatabase.class);
    }

    /**
     * Always cancels the job of the current device first. Then, only while enabled, it drops a
     * device that is deleted or belongs to another server than this project's. For example, device
     * 7 with server id 2 in a project with server id 1 ends up as id -1 and gets no job. It
     * schedules again only when both a time plan and a device remain.
     */
    private void reschedule() {
        DeviceInformation devInfo = (m_DeviceID != -1) ? m_DeviceManager.getDevice(m_DeviceID) : null;
        if (devInfo != null) {
            cancelJob(devInfo);
        }
        if (m_Enabled) {
            if (devInfo != null && devInfo.isDeleted()) {
                devInfo = null;
                m_DeviceID = -1;
            }
            if (devInfo != null && devInfo.getServerID() != m_ServerID) {
                devInfo = null;
                m_DeviceID = -1;
            }
            if (m_Timeplan != null && devInfo != null) {
                scheduleJob(devInfo);
            } else {
                m_DeviceTrigger = null;
            }
        }
    }

    /**
     * @return the time plan the watchdog runs on, null if none is set or it no longer exists
     */
    public Schedule getCurrentSchedule() {
        return m_Project.getLookup().lookup(ISchedulerService.class).getTimePlanConfig().findSchedule(m_Timeplan);
    }

    public DeviceInformation getDevice() {
        return (m_DeviceID >= 0) ? m_DeviceManager.getDevice(m_DeviceID) : null;
    }

    /**
     * The old job is cancelled before m_DeviceID is replaced, because the job name is built from
     * m_DeviceID and must still name the old device. The id is persisted after reschedule, so a
     * device that reschedule cleared is stored as -1.
     */
    public void rescheduleAndSave(String timeplan,
                                  DeviceInformation devInfo) throws StorageException {
        if (timeplan == null) {
            m_Timeplan = null;
        } else {
            m_Timeplan = timeplan;
        }
        cancelCurrentJob();
        if (devInfo == null) {
            m_DeviceID = -1;
        } else {
            m_DeviceID = devInfo.getDeviceId();
        }

        reschedule();
        IPluginConfiguration pluginConfig = getDataBase().getPluginConfiguration(ID_WATCHDOGPLUGIN);
        pluginConfig.writeConfiguration(ID_WATCHDOG_SCHEDULE, m_Timeplan);
        pluginConfig.writeConfiguration(ID_WATCHDOG_DEVICEID, Integer.toString(m_DeviceID));
    }

    /**
     * Cancels by rebuilding the same unique job with no time plan and an enable function that
     * always returns false.
     */
    private void cancelJob(final DeviceInformation devInfo) {
        scheduleJobInt(devInfo, null, () -> false);
    }

    private void cancelCurrentJob() {
        DeviceInformation current = getDevice();
        if (current != null) {
            cancelJob(current);
        }
    }

    /**
     * The job name comes from m_DeviceID, not from devInf. With m_DeviceID 7 the name is
     * "Watchdog-7", so callers must set or keep the matching id before calling. The parameter map
     * hands the project and the device to WatchdogJob.
     */
    private void scheduleJobInt(final DeviceInformation devInf,
                                String timePlan,
                                BooleanSupplier enableCriteria) {
        String jobName = "Watchdog-"
                + m_DeviceID;
        Map<String, Object> map = new HashMap<>();
        map.put(WatchdogJob.getKeystringWatchdogJobProject(), m_Project);
        map.put(WatchdogJob.getKeystringWatchdogJobDevice(), devInf);

        ITimeManagement tm = m_Project.getLookup().lookup(ITimeManagement.class);
        // Throws IllegalStateException when the time management lookup has no scheduling provider.
        ISchedulingProvider prov = tm.lookup(ISchedulingProvider.class).orElseThrow(() -> new IllegalStateException("ISchedulingProvider MISSING in Lookup"));
        ISchedulingBuilder schedule =
                prov.createSchedule().
                withEnableFuntion(enableCriteria).
                withUniqueJobName(jobName).
                withTimeplan(timePlan).
                withJobClass(WatchdogJob.class).
                withParameterMap(map);

        schedule.build();
        m_DeviceTrigger = jobName;
    }

    private void scheduleJob(final DeviceInformation devInfo) {
        // A null or deleted device sets the id to -1, and then nothing is scheduled.
        m_DeviceID = ((devInfo == null) || devInfo.isDeleted()) ? -1 : devInfo.getDeviceId();
        if (m_DeviceID != -1) {
            if (m_DeviceTrigger != null || !m_Enabled) {
                cancelJob(devInfo);
            }
            // The enable function reads m_Enabled each time it is evaluated, so a later setEnabled
            // affects the job without rebuilding it.
            scheduleJobInt(devInfo,
                    m_Timeplan,
                    () -> m_Enabled);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Reacts only to schedules being added or removed whose new value equals the configured
        // plan name. Other properties and other plans are ignored.
        if ("TimePlanConfig.Schedule.Added".equals(evt.getPropertyName()) || "TimePlanConfig.Schedule.Removed".equals(evt.getPropertyName())) {
            Object affectedTimeplan = evt.getNewValue();
            if (m_Timeplan != null && m_Timeplan.equals(affectedTimeplan)) {
                reschedule();
            }
        }
    }

    /**
     * Persists the flag in the project properties in the same "true"/"false" form that init reads
     * back, then reschedules so the job is cancelled or restored.
     */
    public void setEnabled(boolean status) {
        m_Enabled = status;
        PropertiesWrapper props = m_Project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        config.setProperty("Watchdog.Enabled", status ? "true" : "false");
        reschedule();
    }

    /**
     * Registers for time plan events before loading, so a plan added or removed after the load
     * still triggers reschedule.
     */
    public void deviceListReady() {
        ISchedulerService sService = m_Project.getLookup().lookup(ISchedulerService.class);
        sService.getTimePlanConfig().addPropertyChangeListener(this);

        loadFromDatabase();
    }

    public void devicesAdded(Set<DeviceInformation> addedList) {
        for (DeviceInformation deviceInformation : addedList) {
            // Each added device gets a weakly held ServerID listener, so a device moving to
            // another server is rechecked against m_ServerID in reschedule.
            deviceInformation.addPropertyChangeListener("ServerID",
                    WeakListeners.propertyChange(m_PropServerPropChange, deviceInformation));
        }

        Collection<DeviceInformation> ourDevList = Collections2.
                filter(addedList,
                        (t) -> t.getDeviceId() == m_DeviceID
                );
        // Reschedules only when exactly one added device has the configured id. An empty set or an
        // unconfigured id (-1) matches none.
        if (ourDevList.size() == 1) {
            reschedule();
        }
    }

    public void devicesChanged(Set<DeviceInformation> changedList) {
        rescheduleIfInList(changedList);
    }

    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        rescheduleIfInList(deletedList);
    }

    /**
     * Same single-match rule as devicesAdded, used for both changed and deleted devices. For a
     * deleted device, reschedule then clears the id while the watchdog is enabled.
     */
    private void rescheduleIfInList(Set<DeviceInformation> list) {
        Collection<DeviceInformation> ourDevList = Collections2.
                filter(list,
                        (t) -> t.getDeviceId() == m_DeviceID
                );
        if (ourDevList.size() == 1) {
            reschedule();
        }
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        loadFromDatabase();
    }

    @Override
    public int getPosition() {
        // Evaluates to 900000.
        return 15 * 60 * 1000;
    }

    private class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The cast relies on the listener only being attached to DeviceInformation sources in
            // devicesAdded.
            assert evt.getSource() instanceof DeviceInformation;
            DeviceInformation devInfo = (DeviceInformation) evt.getSource();
            if (devInfo.getDeviceId() == m_DeviceID) {
                reschedule();
            }
        }

    }

    /**
     * When no device id is stored, nothing is changed. A stored id whose device is missing or
     * deleted becomes -1. Plans are compared through String.valueOf, so two nulls count as equal.
     * The current job is cancelled while m_DeviceID still holds the old id. scheduleJob runs only
     * when the plan or the device changed, and it sets the id to -1 again for a null or deleted
     * device.
     */
    private void loadFromDatabase() {
        IPluginConfiguration pluginConfig = getDataBase().getPluginConfiguration(ID_WATCHDOGPLUGIN);
        String devIdString = "";
        try {
            String posNewTimeplan = pluginConfig.getConfiguration(ID_WATCHDOG_SCHEDULE);
            devIdString = pluginConfig.getConfiguration(ID_WATCHDOG_DEVICEID);
            if (devIdString != null) {
                int devId = Integer.parseInt(devIdString);
                DeviceInformation devInfo = m_DeviceManager.getDevice(devId);
                if (devInfo == null || devInfo.isDeleted()) {
                    devId = -1;
                }

                boolean changed = false;
                changed |= !String.valueOf(m_Timeplan).equals(String.valueOf(posNewTimeplan));
                changed |= m_DeviceID != devId;
                if (m_DeviceID != devId) {
                    cancelCurrentJob();
                }
                m_Timeplan = posNewTimeplan;
                m_DeviceID = devId;
                if (changed) {
                    scheduleJob(devInfo);
                }
            }
        } catch (NumberFormatException exc) {
            // A stored id that is not a number is logged with its text, and the current setting
            // stays as it is.
            Logger.getLogger(WatchdogConfig.class.getName()).log(Level.SEVERE, "Could not format DeviceId {0} to number", devIdString);
        } catch (StorageException ex) {
            String errMsg = ResourceTool.getResource("WatchdogConfig.LoadError");
            Logger.getLogger(WatchdogConfig.class.getName()).log(Level.SEVERE, errMsg, ex);
        }
    }

    /**
     * Runs once the project reaches the LoadingSubsystemsOnce state. It calls init on the
     * project's WatchdogConfig and always reports OK.
     */
    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class WatchdogConfigDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            project.getLookup().lookup(WatchdogConfig.class).init();
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
    }

}

/*
 * Keeps one scheduled TimeSyncJob per device in step with the device's state, its stored timeplan
 * name and the available timeplans. Timeplan names are read from, and written to, the plugin
 * configuration and cached in m_Device2Timesync. checkDeviceInt compares a State snapshot with the
 * last one seen, cancels the old job on a change and schedules a new one when the preconditions
 * hold. It is driven by device property events, added devices, reload, setAndSaveSchedules,
 * setEnabled and timeplan added/removed events. init, run by TimeSyncConfigDriver during project
 * loading, must come before any path that uses m_DeviceManager or m_ServerID.
 */
package de.telranix.pasw.scheduling.timesync.configuration;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.collect.Maps;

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
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;
import de.telranix.pasw.scheduling.timesync.jobs.TimeSyncJob;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;
import de.telranix.pasw.scheduling.tools.ResourceTool;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;

public class TimeSyncConfig implements PropertyChangeListener, IReloadHandler, IScheduleConfig {

    final static String ID_TIMESYNCPLUGIN = "Telranix.TimeSyncPlugin";
    final static String ID_TIMESYNCCONFIG = "timesyncconfig";

    private final static One2OneInstanceHelper<Project, TimeSyncConfig> HELPER
            = new One2OneInstanceHelper<Project, TimeSyncConfig>();
    /**
     * All Devices with its known State
     */
    private final Map<Integer, State> m_Device2KnownState = new HashMap<Integer, State>();
    /**
     * Device id to job name. The same string is passed to the scheduler as the trigger name for
     * cancel, next fire time and last error lookups. A missing key means no job is known for that
     * device.
     */
    private final Map<Integer, String> m_Device2Job = new HashMap<Integer, String>();
    private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();
    private final MyTimeplanPropChgLstnr m_TimeplanPropChgLstnr = new MyTimeplanPropChgLstnr();
    /**
     * Device id to a non-empty timeplan name. Devices without a configured timeplan have no entry
     * here, not an empty string.
     */
    private final Map<Integer, String> m_Device2Timesync = new ConcurrentHashMap<Integer, String>();
    /**
     * Not part of State, so a change to it alone would never make checkDeviceInt reschedule.
     * setEnabled clears the known states to force that.
     */
    private boolean m_Enabled = true;
    private final Project m_Project;
    private IDBDeviceManager m_DeviceManager;
    private int m_ServerID;

    private TimeSyncConfig(Project project) {
        m_Project = project;
    }

    private void init() {
        final Lookup pLookup = m_Project.getLookup();
        m_DeviceManager = pLookup.lookup(IDBDeviceManager.class);
        final ServerData serverdata = pLookup.lookup(ServerData.class);
        m_ServerID = serverdata.getServerId();
        {
            final PropertiesWrapper props = pLookup.lookup(PropertiesWrapper.class);
            final Configuration config = props.getProperties();
            // Only the exact lowercase string "true" enables the feature, so "TRUE" or "yes"
            // disable it. A missing key counts as enabled.
            m_Enabled = "true".equals(config.getString("TimeSync.Enabled", "true"));
        }


    } // method init()

    @ProjectServiceProvider(service = {TimeSyncConfig.class, IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static TimeSyncConfig oneInstancePerProject(final Project project) {
        return HELPER.get(project, () -> new TimeSyncConfig(project));
    }

    public boolean isEnabled() {
        return m_Enabled;
    }

    private String getProjectName() {
        final Lookup lookup = m_Project.getLookup();
        final ProjectInformation projInfo = lookup.lookup(ProjectInformation.class);
        return projInfo.getName();
    }

    /**
     * Reads the configured timeplan name of each given device from the plugin configuration.
     *
     * @param devices devices to load
     */
    private void loadTimeSyncFromDatabase(final Collection<DeviceInformation> devices) {
        // A StorageException for one device is logged and the loop goes on. That device keeps
        // whatever entry the map already had.
        final IPluginConfiguration pluginConfig = getDataBase().getPluginConfiguration(ID_TIMESYNCPLUGIN);
        for (final DeviceInformation devInfo : devices) {
            try {
                final String timeplanname = pluginConfig.getConfiguration(ID_TIMESYNCCONFIG, devInfo.getDeviceId());
                // A null or empty stored name removes the cached entry, so getScheduleName then
                // returns null.
                if ((timeplanname == null) || timeplanname.isEmpty()) {
                    // remove
                    m_Device2Timesync.remove(Integer.valueOf(devInfo.getDeviceId()));
                } else {
                    // add
                    m_Device2Timesync.put(devInfo.getDeviceId(), timeplanname);
                } // if
            } catch (final StorageException ex) {
                Exceptions.printStackTrace(ex);
                final String errMsg = ResourceTool.getResource("TimeSyncConfig.LoadError");
                Logger.getLogger(TimeSyncConfig.class.getName()).log(Level.SEVERE, errMsg, ex);
            } // catch
        } // for devices
    } // method loadTimeSyncFromDatabase

    private IDatabase getDataBase() {
        final IDatabaseManager databasemgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        return databasemgr.getLookup().lookup(IDatabase.class);
    }

    @Override
    public void setAndSaveSchedules(final String timeplan, final List<DeviceInformation> chnanged) throws StorageException {
        final IPluginConfiguration pluginConfig = getDataBase().getPluginConfiguration(ID_TIMESYNCPLUGIN);
        for (final DeviceInformation devInfo : chnanged) {
            final int devId = devInfo.getDeviceId();
            // The value is written for every device as given, even when it is null or empty. Only
            // the in-memory map treats those as "no timeplan". A StorageException here ends the
            // loop, and devices earlier in the list stay written and rechecked.
            pluginConfig.writeConfiguration(ID_TIMESYNCCONFIG, devId, timeplan);
            if ((timeplan != null) && (timeplan.isEmpty() == false)) {
                m_Device2Timesync.put(Integer.valueOf(devId), timeplan);
            } else {
                m_Device2Timesync.remove(Integer.valueOf(devInfo.getDeviceId()));
            } // if
            // Rechecks at once, so a changed timeplan cancels the old job and may schedule a new
            // one within this call.
            checkDeviceInt(devInfo);
        } // for
    } // method setAndSaveSchedules(String, List<DeviceInformation>)

    private void cancelJob(final int devId) {
        // Callers check containsKey first. The assert records that precondition.
        final String triggerName = m_Device2Job.get(devId);
        assert triggerName != null;
        try {
            // Removed before the cancel call, so the device counts as having no job even if the
            // scheduler then fails to cancel it.
            m_Device2Job.remove(devId);
            getSchedulerService().cancel(triggerName);
        } catch (final SchedulerServiceException ex) {
            Logger.getLogger(TimeSyncConfig.class.getName()).log(Level.SEVERE, "cancelJob for " + devId + " failed.", ex);
        }
    }

    /**
     * get current Schedule for single device.
     *
     * @see getNextSync
     * @see getLastSync
     * @see getLastError
     */
    public Schedule getSchedule(int devId) {
        // A device without a timeplan passes null to findSchedule.
        return getSchedulerService().getTimePlanConfig().findSchedule(m_Device2Timesync.get(devId));
    }

    /**
     * @return the timeplan name of the device, null if it has none
     */
    @Override
    public String getScheduleName(final int devId) {
        return m_Device2Timesync.get(devId);
    }

    private ISchedulerService getSchedulerService() {
        return m_Project.getLookup().lookup(ISchedulerService.class);
    }

    public Date getNextSync(final int devId) {
        try {
            final ISchedulerService scheduler = getSchedulerService();
            final String triggerName = m_Device2Job.get(devId);
            return scheduler.getNextFireTime(triggerName);
        } catch (final SchedulerServiceException ex) {
            return null;
        } // catch
    } // method getNextSync

    public Date getLastSync(final int devId) {
        try {
            final ISchedulerService scheduler = getSchedulerService();
            final String tName = m_Device2Job.get(devId);
            return scheduler.getNextFireTime(tName);
        } catch (final SchedulerServiceException ex) {
            return null;
        } // catch
    } // method getLastSync

    public String getLastError(final int devId) {
        // Stays null when the device has no job or when the scheduler throws.
        String result = null;
        try {
            final String tName = m_Device2Job.get(devId);
            if (tName != null) {
                final ISchedulerService scheduler = getSchedulerService();
                result = scheduler.getLastError(tName).getMessage();
            }
        } catch (final SchedulerServiceException ex) {
            result = null;
        } // catch
        return result;
    } // method getLastError

    /**
     * Schedules a TimeSync job for the device with the given schedule and remembers the job name.
     *
     * @param devInf device to synchronize
     * @param state current state of the device
     * @param schedule schedule the job runs on
     */
    private void scheduleJobInt(final DeviceInformation devInf, final State state, final Schedule schedule) {
        // One job name per device, for example "TimeSync-7" for device 7. The job gets the project
        // and the device through its data map.
        final String jobName = "TimeSync-" + devInf.getDeviceId();
        final JobDetail jobDetail = JobBuilder.newJob(TimeSyncJob.class).withIdentity(jobName).build();
        final JobDataMap dataMap = jobDetail.getJobDataMap();
        dataMap.put("TimeSyncJob.Project", m_Project);
        dataMap.put("TimeSyncJob.Device", devInf);
        try {
            final ISchedulerService scheduler = getSchedulerService();
            scheduler.schedule(schedule.getName(), jobDetail);
        } catch (final SchedulerServiceException ex) {
            Exceptions.printStackTrace(ex);
        } // catch
        // Recorded whether or not schedule threw. Later cancels and queries rely on this name.
        m_Device2Job.put(devInf.getDeviceId(), jobName);
    } // method scheduleJobInt

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
    }

    /**
     * Persists the flag in the project properties, then cancels every device's job and runs
     * checkDeviceInt for it as if seen for the first time.
     */
    public void setEnabled(boolean status) {
        m_Enabled = status;
        final PropertiesWrapper props = m_Project.getLookup().lookup(PropertiesWrapper.class);
        final Configuration config = props.getProperties();
        config.setProperty("TimeSync.Enabled", status ? "true" : "false");
        // Each device is rechecked. Disabling cancels the job, and the recheck then refuses to
        // start a new one. Enabling finds no old state and schedules wherever the other conditions
        // hold.
        for (final DeviceInformation devInfo : m_DeviceManager.getDevices()) {
            if (m_Device2Job.containsKey(devInfo.getDeviceId())) {
                cancelJob(devInfo.getDeviceId());
            } // if
            // Without this the recheck would find an equal State and skip scheduling, since the
            // enabled flag is not part of State.
            m_Device2KnownState.remove(devInfo.getDeviceId());
            checkDeviceInt(devInfo);
        } // for
    } // method setEnabled

    /**
     * Determine the DeviceInformation of the given Device-Id.
     *
     * @param devId
     * @return DeviceInfomation
     */
    private DeviceInformation getDeviceInformation(final int devId) {
        return m_DeviceManager.getDevice(devId);
    }

    public void deviceListReady() {
        final ITimePlanConfig timePlanConfig = getSchedulerService().getTimePlanConfig();
        // Wrapped in a weak listener, so the timeplan configuration does not keep this object
        // alive through the listener.
        timePlanConfig.addPropertyChangeListener(
                WeakListeners.propertyChange(m_TimeplanPropChgLstnr, timePlanConfig));
    } // method deviceListReady

    public void devicesAdded(final Set<DeviceInformation> addedList) {
        // The names are loaded first, so the synthetic events below already see each device's
        // stored timeplan.
        loadTimeSyncFromDatabase(addedList);
        for (final DeviceInformation devInfo : addedList) {
            devInfo.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, devInfo));
            // MyPropChgLstnr ignores the event's name and values and just rechecks the source
            // device. The first call finds no known state and may schedule. The two after it then
            // find an equal State and do nothing.
            m_PropChgLstnr.propertyChange(new PropertyChangeEvent(devInfo, "AutoSyncTimePlan", null, devInfo.getAutoSync()));
            m_PropChgLstnr.propertyChange(new PropertyChangeEvent(devInfo, "ServerID", null, devInfo.getAutoSync()));
            m_PropChgLstnr.propertyChange(new PropertyChangeEvent(devInfo, "Deleted", null, devInfo.getAutoSync()));
        } // for
    } // method devicesAdded

    public void devicesChanged(final Set<DeviceInformation> changedList) {
    } // method devicesChanged

    public void devicesDeleted(final Set<DeviceInformation> deletedList) {
    } // method devicesDeleted

    public int getPeriod() {
        return 1;
    } // method getPeriod

    public void reload() {
        final List<DeviceInformation> devices = m_DeviceManager.getDevices();
        // Refreshes the cached names for all devices before rechecking them. A device whose stored
        // name changed gets a different State and is rescheduled.
        loadTimeSyncFromDatabase(devices);
        for (final DeviceInformation deviceInformation : devices) {
            checkDeviceInt(deviceInformation);
        } // for
    } // method reload

    @Override
    public int getPosition() {
        return 300000;
    }

    private void checkDeviceInt(final DeviceInformation devInfo) {
        final String timeSync = m_Device2Timesync.get(devInfo.getDeviceId());
        // Null when the device has not been seen yet or setEnabled cleared it. That case always
        // goes on to the start checks.
        final State oldState = m_Device2KnownState.get(devInfo.getDeviceId());
        final Schedule schedule = getSchedulerService().getTimePlanConfig().findSchedule(timeSync);
        final boolean hasAvailableTimeplan = (schedule != null);
        // The snapshot includes whether the named timeplan exists now. Adding or removing that
        // timeplan therefore counts as a change even when the name stays the same.
        final State newState = State.fromDevInfo(devInfo, timeSync, hasAvailableTimeplan);
        boolean tryToStart = true;
        if (oldState != null) {
            // An unchanged state keeps the running job and schedules nothing. A changed state
            // cancels the job if one exists, but it still tries to start when there was none.
            if (newState.equals(oldState)) {
                tryToStart = false;
            } else if (m_Device2Job.containsKey(devInfo.getDeviceId())) {
                cancelJob(devInfo.getDeviceId());
            } // if
        } // if
        // Stored even when no job gets started, so the next identical check is a no-op.
        m_Device2KnownState.put(devInfo.getDeviceId(), newState);

        if (tryToStart) {
            boolean start_new = true;
            start_new &= m_Enabled;
            // Example: the device reports server 2 and this server's id is 1. No job is started
            // even though the timeplan is set and exists.
            start_new &= (devInfo.getServerID() == m_ServerID);
            start_new &= (timeSync != null) && (timeSync.isEmpty() == false);
            start_new &= hasAvailableTimeplan;
            if (start_new) {
                scheduleJobInt(devInfo, newState, schedule);
            } // if 
        } // if
    } // method checkDeviceInt

    /**
     * Rechecks whichever device fired the event, whatever property changed.
     */
    private class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            assert evt.getSource() instanceof DeviceInformation;
            checkDeviceInt((DeviceInformation) evt.getSource());
        } // method propertyChange(PropertyChangeEvent)
    } // class MyPropChgLstnr

    private class MyTimeplanPropChgLstnr implements PropertyChangeListener {

        private final Set<String> props = new HashSet<String>();

        public MyTimeplanPropChgLstnr() {
            props.add("TimePlanConfig.Schedule.Added");
            props.add("TimePlanConfig.Schedule.Removed");
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            assert (evt.getSource() instanceof ITimePlanConfig);
            if (props.contains(evt.getPropertyName())) {
                final String affectedTimeplan = (String) evt.getNewValue();
                // Keeps only the devices whose last known State names the added or removed
                // timeplan. Rechecking them flips their timeplan-active flag, so jobs get
                // cancelled on removal and started on addition.
                final Map<Integer, State> allAffectedDevs
                        = Maps.filterValues(m_Device2KnownState, input -> affectedTimeplan.equals(input.getTimeplan()));
                for (final Integer devId : allAffectedDevs.keySet()) {
                    checkDeviceInt(getDeviceInformation(devId));
                } // for
            } // if
        } // method propertyChange
    }

    /**
     * An immutable snapshot of the device fields that decide whether a job should exist. equals
     * compares all four fields.
     */
    private static class State {

        private final String m_TimeSync;
        private final boolean m_TimeplanActive;
        private final boolean m_Deleted;
        private final int m_ServerID;

        public State(String timeplan, boolean timeplanActive, boolean deleted, int serverid) {
            m_TimeSync = timeplan;
            m_TimeplanActive = timeplanActive;
            m_Deleted = deleted;
            m_ServerID = serverid;
        }

        private static State fromDevInfo(final DeviceInformation devInfo, final String timeSync, final boolean timePlanActive) {
            return new State(timeSync, timePlanActive,
                    devInfo.isDeleted(), devInfo.getServerID());
        }

        public boolean isDeleted() {
            return m_Deleted;
        }

        public int getServerid() {
            return m_ServerID;
        }

        public String getTimeplan() {
            return m_TimeSync;
        }

        public boolean isTimeplanActive() {
            return m_TimeplanActive;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final State other = (State) obj;
            if ((m_TimeSync == null) ? (other.m_TimeSync != null) : !m_TimeSync.equals(other.m_TimeSync)) {
                return false;
            }
            if (m_TimeplanActive != other.m_TimeplanActive) {
                return false;
            }
            if (m_Deleted != other.m_Deleted) {
                return false;
            }
            if (m_ServerID != other.m_ServerID) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("element-type-mismatch")
        @Override
        public int hashCode() {
            // Uses only the server id and timeplan. That stays consistent with equals, because
            // equal states always agree on both.
            return m_ServerID + ((m_TimeSync == null) ? 0 : m_TimeSync.hashCode());
        }

    }

    /**
     * Registered as a project state driver. It runs when the project reaches the subsystem-loading
     * state.
     */
    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class TimeSyncConfigDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(final IProject project) {
            final TimeSyncConfig config = project.getLookup().lookup(TimeSyncConfig.class);
            // Fills in the device manager, server id and enabled flag. It always reports OK, since
            // any exception from init leaves this method before the response is built.
            config.init();
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }

    }
}

package de.telranix.scheduling.autosync;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.openide.util.WeakListeners;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;

/**
 * Automatic synchronization state of the devices of one project: which devices take part (those
 * with a time plan, see DeviceInformation#getAutoSync) and, per device, the time of the last and
 * the next synchronization and the last error, as recorded by the synchronization job. Found in
 * the project lookup.
 */
public class DeviceConfig implements IScheduleConfig, IDeviceListChangeHook {

    private static final One2OneInstanceHelper<Project, DeviceConfig> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;
    private final Map<Integer, Date> m_LastSync = new ConcurrentHashMap<>();
    private final Map<Integer, Date> m_NextSync = new ConcurrentHashMap<>();
    private final Map<Integer, String> m_LastError = new ConcurrentHashMap<>();
    /**
     * Device id to the name of its scheduled AutoSyncJob.
     */
    private final Map<Integer, String> m_Device2Job = new ConcurrentHashMap<>();
    /**
     * Device id to the time plan its job was last planned with ("" for none), so that changes of
     * other device properties (e.g. the last sync time) leave the job alone.
     */
    private final Map<Integer, String> m_Device2Plan = new ConcurrentHashMap<>();
    private final PropertyChangeListener m_DevInfoLstnr = evt -> checkDevice((DeviceInformation) evt.getSource());

    public DeviceConfig(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {DeviceConfig.class, IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceConfig oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new DeviceConfig(project));
    }

    /**
     * @return whether the device exists, is not deleted and has a time plan for the automatic
     *         synchronization
     */
    public boolean hasActiveDevice(int deviceId) {
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        if (devMan == null) {
            return false;
        }
        return devMan.getDevices().stream()
                .anyMatch(di -> di.getDeviceId() == deviceId && !di.isDeleted() && !isEmpty(di.getAutoSync()));
    }

    /**
     * @return the time plan of the device's automatic synchronization (DeviceInformation#getAutoSync),
     *         null if the device is not found
     */
    public String getSchedule(int deviceId) {
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        if (devMan == null) {
            return null;
        }
        return devMan.getDevices().stream().filter(di -> di.getDeviceId() == deviceId)
                .map(di -> di.getAutoSync()).filter(s -> s != null).findFirst().orElse(null);
    }

    /**
     * @return the time of the last synchronization, null if there was none
     */
    public Date getLastSync(int deviceId) {
        return m_LastSync.get(deviceId);
    }

    /**
     * @return the time of the next synchronization, null if none is planned
     */
    public Date getNextSync(int deviceId) {
        return m_NextSync.get(deviceId);
    }

    /**
     * @return the error of the last synchronization, null if it succeeded
     */
    public String getLastError(int deviceId) {
        return m_LastError.get(deviceId);
    }

    /**
     * Records the result of a synchronization of the device.
     *
     * @param lastSync time of the synchronization
     * @param nextSync time of the next planned synchronization, null if none
     * @param error error of the synchronization, null if it succeeded
     */
    public void recordSync(int deviceId, Date lastSync, Date nextSync, String error) {
        put(m_LastSync, deviceId, lastSync);
        put(m_NextSync, deviceId, nextSync);
        put(m_LastError, deviceId, error);
    }

    @Override
    public String getScheduleName(int deviceId) {
        return getSchedule(deviceId);
    }

    /**
     * Stores the time plan (null: none) in each device, saves the devices and schedules or
     * cancels their synchronization job.
     */
    @Override
    public void setAndSaveSchedules(String scheduleName, List<DeviceInformation> devices) throws StorageException {
        IDatabase database = m_Project.getLookup().lookup(IDatabaseManager.class).getLookup().lookup(IDatabase.class);
        for (DeviceInformation devInfo : devices) {
            devInfo.setAutoSync(scheduleName);
            database.saveDevice(devInfo);
            checkDevice(devInfo);
        }
        database.flush();
    }

    /**
     * @return whether the automatic synchronization is switched on for the project (project
     *         property "AutoSync.Enabled", on when missing)
     */
    public boolean isEnabled() {
        return "true".equals(getProperties().getString("AutoSync.Enabled", "true"));
    }

    /**
     * Switches the automatic synchronization of the project on or off and schedules or cancels
     * the jobs of all devices.
     */
    public void setEnabled(boolean enabled) {
        getProperties().setProperty("AutoSync.Enabled", enabled ? "true" : "false");
        m_Project.getLookup().lookup(IDBDeviceManager.class).getDevices().forEach(this::checkDevice);
    }

    private PropertiesConfiguration getProperties() {
        return m_Project.getLookup().lookup(PropertiesWrapper.class).getProperties();
    }

    /**
     * Plans the device's job anew when its time plan changes: a job runs when the synchronization
     * is enabled and licensed, the device belongs to this server, is not deleted and its time plan
     * exists.
     */
    void checkDevice(DeviceInformation devInfo) {
        int deviceId = devInfo.getDeviceId();
        ISchedulerService scheduler = m_Project.getLookup().lookup(ISchedulerService.class);
        ServerData serverData = m_Project.getLookup().lookup(ServerData.class);
        Schedule schedule = isEmpty(devInfo.getAutoSync()) ? null
                : scheduler.getTimePlanConfig().findSchedule(devInfo.getAutoSync());
        boolean active = schedule != null && isEnabled() && LicenseTool.isAutosyncLicensed() && !devInfo.isDeleted()
                && (serverData == null || devInfo.getServerID() == serverData.getServerId());
        String plan = active ? schedule.getName() : "";
        if (plan.equals(m_Device2Plan.get(deviceId))) {
            return;
        }
        cancelJob(deviceId);
        m_Device2Plan.put(deviceId, plan);
        try {
            if (active) {
                String jobName = "AutoSync-" + deviceId;
                JobDetail jobDetail = JobBuilder.newJob(AutoSyncJob.class).withIdentity(jobName).build();
                jobDetail.getJobDataMap().put(AutoSyncJob.AUTO_SYNC_JOB_CONFIG, this);
                jobDetail.getJobDataMap().put(AutoSyncJob.AUTO_SYNC_JOB_PROJECT, m_Project);
                jobDetail.getJobDataMap().put(AutoSyncJob.AUTO_SYNC_JOB_DEVICE, devInfo);
                scheduler.schedule(schedule.getName(), jobDetail);
                m_Device2Job.put(deviceId, jobName);
                put(m_NextSync, deviceId, scheduler.getNextFireTime(jobName));
            }
        } catch (SchedulerServiceException ex) {
            m_Device2Plan.remove(deviceId);
            Logger.getLogger(DeviceConfig.class.getName()).log(Level.WARNING, "Scheduling the synchronization of device " + deviceId + " failed.", ex);
        }
    }

    private void cancelJob(int deviceId) {
        m_Device2Plan.remove(deviceId);
        String jobName = m_Device2Job.remove(deviceId);
        m_NextSync.remove(deviceId);
        if (jobName != null) {
            try {
                m_Project.getLookup().lookup(ISchedulerService.class).cancel(jobName);
            } catch (SchedulerServiceException ex) {
                Logger.getLogger(DeviceConfig.class.getName()).log(Level.WARNING, "Cancelling " + jobName + " failed.", ex);
            }
        }
    }

    @Override
    public void deviceListReady() {
    }

    /**
     * Schedules the new devices and follows their changes (time plan, deleted, server).
     */
    @Override
    public void devicesAdded(Set<DeviceInformation> addedList) {
        for (DeviceInformation devInfo : addedList) {
            devInfo.addPropertyChangeListener(WeakListeners.propertyChange(m_DevInfoLstnr, devInfo));
            checkDevice(devInfo);
        }
    }

    @Override
    public void devicesChanged(Set<DeviceInformation> changedList) {
        changedList.forEach(this::checkDevice);
    }

    @Override
    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        deletedList.forEach(devInfo -> cancelJob(devInfo.getDeviceId()));
    }

    private static <T> void put(Map<Integer, T> map, int deviceId, T value) {
        if (value == null) {
            map.remove(deviceId);
        } else {
            map.put(deviceId, value);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

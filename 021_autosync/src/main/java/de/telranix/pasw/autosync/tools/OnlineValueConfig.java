/*
 * Keeps, for each device, the online values that are recorded while online recording is switched
 * on, and writes each add and remove to the server database's active-online-value records. The
 * constructor reads the enabled flag from the project properties and then loads the stored records
 * into OnlineValue objects. It also schedules a SaveOnlineValuesJob that gets the project and this
 * per-device map in its job data. setEnabled moves between two states: loaded and scheduled, or
 * cleared and unscheduled. addOnlineValue and removeOnlineValue touch the in-memory lists only
 * while enabled.
 */
package de.telranix.pasw.autosync.tools;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.autosync.jobs.SaveOnlineValuesJob;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

public class OnlineValueConfig {

    private static final Log LOG = LogFactory.getLog(OnlineValueConfig.class);

    /**
     * Trigger name inside the group named after the project; loadValues schedules under this key
     * and setEnabled unschedules by it, so both must build the same key.
     */
    public final static String TRIGGER_NAME = "OnlineValues-MinuteT";

    private final Project m_Project;

    /**
     * Device lists are created on demand by getDeviceList; this same map object is placed in the
     * scheduled job's data under SaveOnlineValuesJob.ValueMap.
     */
    private final Map<DeviceInformation, List<OnlineValue>> m_OnlineValues;

    /**
     * Atomic so setEnabled can detect a real change with compareAndSet; the load, add and remove
     * paths read it to decide whether to touch the in-memory lists.
     */
    private final AtomicBoolean m_Enabled;

    /**
     * Creates a new instance of OnlineValueConfig
     */
    public OnlineValueConfig(Project project) {
        m_Project = project;
        m_OnlineValues = new HashMap<>();

        // A missing property defaults to enabled, and any stored value other than exactly "true"
        // counts as disabled.
        boolean initialEnabled = "true".equals(m_Project.getProperties()
                .getProperty("OnlineRecording.Enabled", "true"));
        m_Enabled = new AtomicBoolean(initialEnabled);

        // Must run after the flag is set, because loadValues does nothing while disabled.
        loadValues();
    }

    /**
     * Always inserts the database record. The in-memory OnlineValue is built only when enabled,
     * from the id, value type and timebase the database returns rather than from the arguments.
     * While disabled, the record is picked up by loadValues once recording is switched on. A
     * StorageException is logged and nothing is added in memory.
     */
    public void addOnlineValue(DeviceInformation deviceInformation, ValueType valueType, int timebase) {
        IServerDatabase database = m_Project.getDatabase().getServerDatabase();
        try {
            ActiveOnlineValue activeOnlineValue = database.addActiveOnlineValues(deviceInformation.getDeviceId(), valueType.getRegisterNumber(), timebase);
            // Called even when disabled, so the device gains an empty list entry and then appears
            // in getDevices.
            List<OnlineValue> onlineValues = getDeviceList(deviceInformation);
            if (m_Enabled.get()) {
                DeviceOfflineManager deviceOfflineManager = DeviceOfflineManager.getManager(m_Project);
                onlineValues.add(new OnlineValue(deviceInformation, deviceOfflineManager, ValueModelConverter.toDevice(activeOnlineValue.getValueType()), activeOnlineValue.getTimebase(), activeOnlineValue
                        .getId()));

            }
        } catch (StorageException ex) {
            LOG.error("Adding online value failed", ex);
        }
    }

    /**
     * Returns a read-only view of the live list, or an empty list for a device with no entry;
     * callers cannot change it but see later adds and removes.
     */
    public List<OnlineValue> getOnlineValues(DeviceInformation deviceInformation) {
        List<OnlineValue> onlineValues = m_OnlineValues.get(deviceInformation);
        return onlineValues != null ? Collections.unmodifiableList(onlineValues) : Collections.<OnlineValue>emptyList();
    }

    public Set<DeviceInformation> getDevices() {
        // Copies the keys into a set ordered by DeviceIdComparator, giving callers a sorted
        // snapshot that is separate from the HashMap.
        Set<DeviceInformation> d = new TreeSet<>(new DeviceInformation.DeviceIdComparator());
        d.addAll(m_OnlineValues.keySet());
        return d;
    }

    public boolean isEnabled() {
        return m_Enabled.get();
    }

    /**
     * Linear search of the project's device list by id; returns null when no device has that id,
     * which loadValues treats as a record to skip.
     */
    private DeviceInformation getDevice(int deviceId) {
        DeviceInformation deviceInformation = null;
        for (Iterator<DeviceInformation> it = m_Project.getDeviceList().iterator(); it.hasNext();) {
            DeviceInformation next = it.next();
            if (next.getDeviceId() == deviceId) {
                deviceInformation = next;
                break;
            }
        }
        return deviceInformation;
    }

    /**
     * Returns the device's list, first creating and registering an empty one if there is none, so
     * callers can add to the result directly.
     */
    private List<OnlineValue> getDeviceList(DeviceInformation dev) {
        List<OnlineValue> onlineValues = m_OnlineValues.get(dev);
        if (onlineValues == null) {
            onlineValues = new ArrayList<>();
            m_OnlineValues.put(dev, onlineValues);
        }

        return onlineValues;
    }

    private void loadValues() {
        try {
            if (m_Enabled.get()) {
                IServerDatabase database = m_Project.getDatabase().getServerDatabase();
                List<ActiveOnlineValue> activeOnlineValues = database.getActiveOnlineValues();
                long serverId = m_Project.getServerData().getServerId();

                for (ActiveOnlineValue activeOnlineValue : activeOnlineValues) {
                    DeviceInformation deviceInformation = getDevice(activeOnlineValue.getDeviceId());
                    // Records for unknown devices, deleted devices or devices of another server
                    // stay in the database but are not loaded.
                    if (deviceInformation != null && !deviceInformation.isDeleted() && serverId == deviceInformation.getServerID()) {
                        DeviceOfflineManager deviceOfflineManager = DeviceOfflineManager.getManager(m_Project);
                        OnlineValue onlineValue = new OnlineValue(deviceInformation, deviceOfflineManager, ValueModelConverter.toDevice(activeOnlineValue.getValueType()), activeOnlineValue.getTimebase(),
                                activeOnlineValue.getId());

                        List<OnlineValue> onlineValues = getDeviceList(deviceInformation);
                        onlineValues.add(onlineValue);
                    }

                }
                // The job is identified as "OnlineValues-Minute" in the group named after the
                // project, next to the trigger of the same group.
                JobDetail job = JobBuilder.newJob(SaveOnlineValuesJob.class).withIdentity("OnlineValues-Minute", m_Project.getName()).build();
                JobDataMap map = job.getJobDataMap();
                map.put("SaveOnlineValuesJob.Project", m_Project);
                map.put("SaveOnlineValuesJob.ValueMap", m_OnlineValues);

                // The Quartz cron expression starts with a seconds field, so "0 * * * * ?" fires
                // at second 0 of each minute, for example 10:15:00 and then 10:16:00.
                CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(TRIGGER_NAME, m_Project.getName())
                        .withSchedule(CronScheduleBuilder.cronSchedule(new CronExpression("0 * * * * ?"))).build(); // Every minute
                // Scheduling comes after the map is filled, so the first run already sees the
                // loaded values.
                Global.getScheduler().scheduleJob(job, trigger);
            }
        } catch (SchedulerException ex) {
            LOG.error("Schuduling online value failed", ex);
        } catch (ParseException ex) {
            LOG.error("Parsing online value failed", ex);
        } catch (StorageException ex) {
            LOG.error("Loading online value failed", ex);
        }
    }

    /**
     * When enabled, each in-memory value matching both the value type and the timebase is deleted
     * from the database, removed from the list and closed, and every match is handled, not just
     * the first. When disabled there are no in-memory values, so the matching records are found
     * and deleted directly in the database.
     */
    public void removeOnlineValue(DeviceInformation dev, ValueType valueType, int timebase) {
        IServerDatabase database = m_Project.getDatabase().getServerDatabase();
        try {
            if (m_Enabled.get()) {
                // Creates an empty entry if the device has none.
                List<OnlineValue> onlineValues = getDeviceList(dev);

                for (int i = 0; i < onlineValues.size(); i++) {
                    OnlineValue onlineValue = onlineValues.get(i);
                    if (onlineValue.getValueType().equals(valueType) && onlineValue.getTimebase() == timebase) {
                        // The database record is deleted first; if this throws, the loop stops and
                        // this value stays in the list, still open.
                        database.removeActiveOnlineValues(onlineValue.getActiveOnlineValue());
                        // Decrementing i re-checks the element that shifted into this slot: with
                        // [A, B] both matching, A is removed at i=0, i goes to -1 and then 0, and
                        // B is checked at index 0.
                        onlineValues.remove(i--);
                        onlineValue.close();
                    }
                }
            } else if (dev != null) {
                // A null device skips the database cleanup in this branch.
                removeOnlineValueFromServerDataBase(dev, valueType, timebase, database);
            }
        } catch (StorageException ex) {
            LOG.error("Removing online value failed", ex);
        }
    }

    /**
     * Scans all active records, compares device id, timebase and the value type converted to the
     * device model, and deletes each match by its id.
     */
    private void removeOnlineValueFromServerDataBase(DeviceInformation dev, ValueType valueType, int timebase, IServerDatabase database) throws StorageException {
        List<ActiveOnlineValue> onlineValueList = database.getActiveOnlineValues();
        for (ActiveOnlineValue value : onlineValueList) {
            if (dev.getDeviceId() == value.getDeviceId() && ValueModelConverter.toDevice(value.getValueType()).equals(valueType) && value.getTimebase() == timebase) {
                LOG.error(" +++ serverDatabase.removeActiveOnlineValues " + value.getValueType() + " " + value.getTimebase() + " " + value.getId());
                database.removeActiveOnlineValues(value.getId());
            }
        }
    }

    /**
     * Closes every value and then empties the map; the map object itself is kept, not replaced.
     */
    private void removeValues() {
        for (DeviceInformation info : m_OnlineValues.keySet()) {
            for (OnlineValue value : m_OnlineValues.get(info)) {
                value.close();
            }
        }

        m_OnlineValues.clear();
    }

    /**
     * Writes the flag to the project properties on every call, under the key the constructor
     * reads. compareAndSet(!enabled, enabled) succeeds only on a real change, so enabling twice
     * loads and schedules once. Enabling reloads everything from the database; disabling closes
     * and drops all values and removes the per-minute trigger.
     */
    public void setEnabled(Boolean enabled) {
        m_Project.getProperties().setProperty("OnlineRecording.Enabled", enabled ? "true" : "false");

        if (enabled && m_Enabled.compareAndSet(!enabled, enabled)) {
            loadValues();
        } else if (!enabled && m_Enabled.compareAndSet(!enabled, enabled)) {
            removeValues();
            try {
                Global.getScheduler().unscheduleJob(TriggerKey.triggerKey(TRIGGER_NAME, m_Project.getName()));
            } catch (SchedulerException ex) {
                LOG.error("Scheduling online value failed", ex);
            }
        }
    }

}

package de.telranix.pasw.autosync.tools;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.autosync.jobs.AutoSyncJob;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.WeekdayType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

/**
 * Die Klasse verwaltet die Geräte konfigatrionen für die automatische
 * Synchronisation.<br> Sie ermöglicht das Laden und Speichern der
 * konfigurationen.<br> Diese werden mitels der DeviceInforamtion verknüpft.<br>
 * Das Gerät kann über den {@link TimePlanConfig} einem Sync-Intervall
 * zugeordnet werden. Nachdem die konfiguration gesetzt wurde kann sie in
 * Scheduler geladen werden.<br>
 * <b>Hinweis:</b> Die Jobs sind Projekt spezifisch.
 */
public class DeviceConfig implements PropertyChangeListener {

    private static final String PROPERTY_SCHEDULE_CHANGED = "DeviceConfig.Schedule";
    /**
     * quartz cron-expression<br> Sekunde Minute Stunde Tag im Monat Monat Tag in
     * der Woche<br>
     * @see Schedule
     */
    private static final String CRON_EXPRESSION_FORMAT = "0 %s %s ? * %s";
    /**
     * Maps device id to schedule. Filled by scheduleJob and setSchedule and read by
     * rescheduleAndSave.
     */
    private final Project m_Project;
    private final TimePlanConfig m_TimePlanConfig;
    private final Map<Integer, Schedule> m_DeviceScheduleMap = new HashMap<Integer, Schedule>();
    /**
     * Maps schedule name to schedule, taken from the TimePlanConfig.
     */
    private final Map<String, Schedule> m_NameScheduleMap = new HashMap<String, Schedule>();
    /**
     * Holds a trigger name for every device with a known schedule, even devices of other servers
     * that never got a trigger registered.
     */
    private final Map<Integer, String> m_DeviceTriggerMap = new HashMap<Integer, String>(); // DeviceID, Triggername
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    private boolean m_Enabled = true;

    /**
     * Initialisiert das <code>DeviceConfig</code> Objekt und plant die Jobs
     * aller nicht gelöschten Geräte des Projekts ein.
     * @param project das Projekt 
     * @param timePlanManager TimePlanManager 
     */
    public DeviceConfig(Project project, TimePlanConfig timePlanManager) {
        m_Project = project;
        m_TimePlanConfig = timePlanManager;
        m_TimePlanConfig.addPropertyChangeListener(this);
        // A missing property counts as enabled; any value other than exactly "true" disables auto
        // sync.
        m_Enabled = "true".equals(m_Project.getProperties().getProperty("AutoSync.Enabled", "true"));
        // Must run before loadDeviceConfig, because scheduleJob looks schedules up by name in
        // m_NameScheduleMap.
        updateTimePlanMap();
        loadDeviceConfig();
    }

    /**
     * Gibt {@code true} zurück wenn das Auom. Sync Enabled ist 
     * @return boolean 
     */
    public boolean isEnabled() {
        return m_Enabled;
    }

    /**
     * Holt mit der Project-Gerät Map den DeviceInformation für eine DeviceId
     *
     * @param deviceId DeviceId des Gerätes
     * @return DeviceInformation für die Id oder null
     */
    private DeviceInformation getDeviceFromId(int deviceId) {
        DeviceInformation dev = null;
        for (DeviceInformation deviceInfo : m_Project.getDeviceList()) {
            if (deviceInfo.getDeviceId() == deviceId) {
                dev = deviceInfo;
                break;
            }
        }
        return dev;
    }

    /**
     * Lädt alle Informationen über Geräte die für das Project gespeichert sind
     */
    private void loadDeviceConfig() {
        for (DeviceInformation deviceInfo : m_Project.getDeviceList()) {
            if (!deviceInfo.isDeleted()) {
                scheduleJob(deviceInfo);
            }
        }
    }

    /**
     * Rebuilds the triggers of all devices from m_DeviceScheduleMap, writes each schedule name
     * into its device and saves all devices.
     */
    public void rescheduleAndSave() throws StorageException {
        for (DeviceInformation deviceInfo : m_Project.getDeviceList()) {
            final int deviceId = deviceInfo.getDeviceId();

            // Alten Job löschen
            cancelJob(m_DeviceTriggerMap.get(deviceId));

            // Removing the old trigger first lets scheduleJob register the same name
            // "AutoSync-<id>" again.
            if (m_DeviceScheduleMap.get(deviceId) != null && !deviceInfo.isDeleted()) {

                // Must come before scheduleJob, which reads the schedule name back from the
                // device.
                deviceInfo.setAutoSync(m_DeviceScheduleMap.get(deviceId).getName());

                scheduleJob(deviceInfo);
            } else {
                // An empty name marks a device without auto sync; deleted devices always end up
                // here.
                deviceInfo.setAutoSync("");
                m_DeviceTriggerMap.remove(deviceId);
            }
        }
        m_Project.saveDevices();
    }

    /**
     * Fügt Listener für das ändern der Job-Konfiguration hinzu
     *
     * @param propertyName Nameder Property
     * @param listener Listener der auf PropertyChanges reagieren soll
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Fügt Listener für das ändern der Job-Konfiguration hinzu.<br> <br> Diese
     * Listener interessieren sich für alle Änderungen die innerhalb des
     * DeviceConfigs gemacht werden.
     *
     * @param listener Listener der auf PropertyChanges reagieren soll
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Holt den zu 'triggerName' passenden Trigger und cancelt ihn
     *
     * @param triggerName
     */
    
    private void cancelJob(String triggerName) {
        // A null name means the device never had a trigger, so there is nothing to cancel.
        if (triggerName != null) {
            try {
                Global.getScheduler().unscheduleJob(TriggerKey.triggerKey(triggerName, m_Project.getName()));
            } catch (SchedulerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stellt das Zeitintervall für ein Gerät ein.<br> Der Trigger wird erst
     * durch {@link #rescheduleAndSave()} neu angelegt.
     *
     * @param deviceId DeviceId des Gerätes
     * @param scheduleName Neuen Schedule des Gerätes
     */
    public void setSchedule(int deviceId, String scheduleName) {
        // Null or empty removes the assignment. The values 0 and 1 differ, so
        // PropertyChangeSupport never drops the event as unchanged.
        if (scheduleName == null || scheduleName.isEmpty()) {
            m_DeviceScheduleMap.remove(deviceId);
            this.m_PropertyChangeSupport.firePropertyChange(PROPERTY_SCHEDULE_CHANGED, 0, 1); // Alte und neue Values sind nicht interessant
        } else {
            // An unknown name stores null, which rescheduleAndSave treats like no schedule.
            m_DeviceScheduleMap.put(deviceId, m_NameScheduleMap.get(scheduleName));
            this.m_PropertyChangeSupport.firePropertyChange(PROPERTY_SCHEDULE_CHANGED, 0, 1); // Alte und neue Values sind nicht interessant
        }
    }

    /**
     * Liefert für ein Gerät die Schedule-Konfiguration
     *
     * @param deviceId Id des Gerätes
     * @return Tag, Zeit und .etc für einen Sync-Trigger
     */
    
    public Schedule getSchedule(int deviceId) {
        return m_DeviceScheduleMap.get(deviceId);
    }

    /**
     * Liefert das nächste Sync-Datum zurück
     *
     * @param deviceId Id des Gerätes
     * @return gibt das nächste Sync Datum als <code>Date</code> zurück, oder
     * null wenn Exception auftritt
     */
    
    public Date getNextSync(int deviceId) {
        Scheduler scheduler = Global.getScheduler();
        Date date = null;
        long serverID = m_Project.getServerData().getServerId();
        DeviceInformation deviceInformation = getDeviceFromId(deviceId);

        // Only devices of this project's server have registered triggers; for the others the
        // result is always null.
        if (deviceInformation != null && deviceInformation.getServerID() == serverID) {
            try {
                Trigger trigger = getDeviceTrigger(scheduler, deviceId);
                // Für pausierte Trigger wird null zurückgeliefert
                if (trigger != null && scheduler.getTriggerState(trigger.getKey()) != Trigger.TriggerState.PAUSED) {
                    date = trigger.getNextFireTime();
                }
            } catch (SchedulerException ex) {
                date = null;
            }
        }
        return date;
    }

    /**
     * Liefert das letzte Sync-Datum zurück
     *
     * @param deviceId Id des Gerätes
     * @return gibt das letzen Sync Datum als <code>Date</code> zurück, oder null
     * wenn Exception auftritt
     */
    
    public Date getLastSync(int deviceId) {
        Date date = null;
        final long serverId = m_Project.getServerData().getServerId();
        DeviceInformation deviceInformation = getDeviceFromId(deviceId);
        if (deviceInformation != null && deviceInformation.getServerID() == serverId) {
            try {
                Scheduler scheduler = Global.getScheduler();

                // The previous fire time is null until the trigger has fired once.
                Trigger trigger = getDeviceTrigger(scheduler, deviceId);
                date = trigger == null ? null : trigger.getPreviousFireTime();
            } catch (SchedulerException ex) {
                date = null;
            }
        }
        return date;
    }

    /**
     * The trigger registered for the device, or null when the device has no trigger name.
     */
    private Trigger getDeviceTrigger(Scheduler scheduler, int deviceId) throws SchedulerException {
        final String triggerName = m_DeviceTriggerMap.get(deviceId); // Triggername
        return triggerName == null ? null : scheduler.getTrigger(TriggerKey.triggerKey(triggerName, m_Project.getName()));
    }

    /**
     * Liefert die letze Fehlernachricht des letzen Syncs
     *
     * @param deviceId Id des Gerätes
     * @return Fehlernachicht als String
     */
    
    public String getLastError(int deviceId) {
        String error = null;
        final long serverId = m_Project.getServerData().getServerId();
        final DeviceInformation deviceInformation = getDeviceFromId(deviceId);

        try {
            final String triggerName = m_DeviceTriggerMap.get(deviceId); // Triggername
            // The error is read from the trigger's data map, where AutoSyncJob writes it.
            if (deviceInformation != null && triggerName != null && !triggerName.isEmpty() && deviceInformation.getServerID() == serverId) {
                error = ((AutoSyncJob.ErrorContainer) Global.getScheduler().getTrigger(TriggerKey.triggerKey(triggerName, m_Project.getName())).getJobDataMap().get(AutoSyncJob.AUTO_SYNC_JOB_ERROR)).Error;
            }
        } catch (SchedulerException ex) {
            error = null; // bei Exception auch Error auf null setzen
        }
        return error;
    }

    /**
     * Es wird ein Job für das Gerät erstellt und in den Scheduler eingetragen.
     *
     * @param info das Gerät
     */
    
    private void scheduleJob(DeviceInformation info) {
        long serverId = m_Project.getServerData().getServerId();

        CronTrigger trigger;

        try {
            final String scheduleName = info.getAutoSync(); // Name des Schedules des Gerätes
            final Schedule schedule = m_NameScheduleMap.get(scheduleName);
            if (schedule != null) {

                m_DeviceScheduleMap.put(info.getDeviceId(), schedule);

                // Job and trigger share the name "AutoSync-<id>" in the group named after the
                // project. The device object itself is handed to the job.
                JobDetail job = JobBuilder.newJob(AutoSyncJob.class).withIdentity("AutoSync-" + info.getDeviceId(), m_Project.getName()).build();
                JobDataMap map = job.getJobDataMap();
                map.put(AutoSyncJob.AUTO_SYNC_JOB_PROJECT, m_Project);
                map.put(AutoSyncJob.AUTO_SYNC_JOB_DEVICE, info);

                // The cron hours and weekdays are evaluated in the display time zone.
                trigger = TriggerBuilder.newTrigger().withIdentity("AutoSync-" + info.getDeviceId(), m_Project.getName())
                        .withSchedule(CronScheduleBuilder.cronSchedule(new CronExpression(generateCronExpression(schedule)))
                                .inTimeZone(Global.getDisplayTimeZone())).build(); // Es muss die richtige TimeZone beachtet werden

                // Da der Trigger bei der Executen den Wert ändern muss wird der 
                // Container als Referenzobejkt im Trigger gespeichert
                trigger.getJobDataMap().put(AutoSyncJob.AUTO_SYNC_JOB_ERROR, new AutoSyncJob.ErrorContainer());

                // Only devices of this server are registered with the scheduler, but the trigger
                // name below is recorded for all of them.
                if (info.getServerID() == serverId) {
                    Scheduler scheduler = Global.getScheduler();
                    scheduler.scheduleJob(job, trigger);
                    // A disabled config still registers the trigger, only paused, so setEnabled
                    // can resume it later.
                    if (!isEnabled()) {
                        scheduler.pauseJob(job.getKey());
                    }
                }
                m_DeviceTriggerMap.put(info.getDeviceId(), trigger.getKey().getName());
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        } catch (SchedulerException ex) {
            ex.printStackTrace();
        }
    }

    private String generateCronExpression(Schedule schedule) {
        String minuteStr = Integer.toString(schedule.getMinute());

        if (schedule.isSetMinuteRepeat() && schedule.getMinuteRepeat() == true) {
            minuteStr = "*/" + minuteStr;
        }

        String hour = generateHour(schedule.getHoursArray());
        String day = generateDay(schedule.getWeekdaysArray());

        return String.format(CRON_EXPRESSION_FORMAT, minuteStr, hour, day);
    }

    /**
     * Uses the Quartz weekday numbering 1 = Sunday to 7 = Saturday, in ascending order whatever
     * order the array has.
     */
    private String generateDay(WeekdayType.Enum[] array) {

        String result = "";

        if (array.length > 0) {
            StringBuilder builder = new StringBuilder();
            if (contains(array, WeekdayType.SUNDAY)) {
                builder.append(",1");
            }
            if (contains(array, WeekdayType.MONDAY)) {
                builder.append(",2");
            }
            if (contains(array, WeekdayType.TUESDAY)) {
                builder.append(",3");
            }
            if (contains(array, WeekdayType.WEDNESDAY)) {
                builder.append(",4");
            }
            if (contains(array, WeekdayType.THURSDAY)) {
                builder.append(",5");
            }
            if (contains(array, WeekdayType.FRIDAY)) {
                builder.append(",6");
            }
            if (contains(array, WeekdayType.SATURDAY)) {
                builder.append(",7");
            }

            result = builder.substring(1, builder.length()); // erstes Komma entfernen
        } else {
            // An empty weekday list falls back to Sunday only.
            result = "SUN";
        }
        return result;
    }

    private boolean contains(WeekdayType.Enum[] array, WeekdayType.Enum value) {
        boolean res = false;
        for (WeekdayType.Enum type : array) {
            res |= value.equals(type);
        }
        return res;
    }

    /**
     * Hours come out sorted and without duplicates. Example: {14, 3, 14} gives "3,14". An empty
     * array means midnight only.
     */
    private String generateHour(int[] array) {
        StringBuilder res = new StringBuilder();

        SortedSet<Integer> ordering = new TreeSet<Integer>();

        for (int hour : array) {
            ordering.add(hour);
        }

        if (ordering.isEmpty()) {
            res.append("0");
        } else {
            for (int hour : ordering) {
                if (res.length() > 0) {
                    res.append(',');
                }

                res.append(hour);
            }
        }
        return res.toString();
    }

    /**
     * Entries are only added or replaced, never removed, so a schedule dropped from the plan still
     * resolves by name here.
     */
    private void updateTimePlanMap() {
        for (Schedule sched : m_TimePlanConfig.getSchedules()) {
            m_NameScheduleMap.put(sched.getName(), sched);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the name map is refreshed; existing triggers keep their old cron until
        // rescheduleAndSave.
        updateTimePlanMap();
    }

    /**
     * Persists the flag in the project properties, then pauses or resumes each recorded trigger.
     * Triggers of devices from other servers are not registered, so getTrigger returns null and
     * they are skipped. An exception skips only that trigger.
     */
    public void setEnabled(boolean enabled) {
        m_Enabled = enabled;
        m_Project.getProperties().setProperty("AutoSync.Enabled", enabled ? "true" : "false");
        Scheduler scheduler = Global.getScheduler();

        for (String triggerName : m_DeviceTriggerMap.values()) {
            if (!triggerName.isEmpty()) {
                try {
                    Trigger trigger = scheduler.getTrigger(TriggerKey.triggerKey(triggerName, m_Project.getName()));

                    if (trigger != null) {
                        if (enabled) {
                            scheduler.resumeTrigger(TriggerKey.triggerKey(triggerName, m_Project.getName()));
                        } else {
                            scheduler.pauseTrigger(TriggerKey.triggerKey(triggerName, m_Project.getName()));
                        }
                    }
                } catch (SchedulerException ex) {
                    // Ignorieren
                }
            }
        }
    }
}

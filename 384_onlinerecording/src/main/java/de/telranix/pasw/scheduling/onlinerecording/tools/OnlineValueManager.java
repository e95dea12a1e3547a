/*
 * Keeps a project's live OnlineValue objects, built from ActiveOnlineValue records, mirrors each
 * one as a JMX bean and controls a scheduled save job. The constructor registers a per-project
 * statistics bean, replacing any bean already registered under that name. add, change and remove
 * keep the list and the JMX beans in step: add first removes any value with the same
 * active-online-value id, and removal unregisters the bean, closes the value and drops it from the
 * list. startRecording schedules SaveOnlineValuesJob with the list object itself, so the job sees
 * later adds and removes; stopRecording removes every value and cancels the job.
 */
package de.telranix.pasw.scheduling.onlinerecording.tools;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;
import de.telranix.pasw.scheduling.onlinerecording.jmx.OnlineStatisticMXBean;
import de.telranix.pasw.scheduling.onlinerecording.jmx.OnlineValueMXBean;
import de.telranix.pasw.scheduling.onlinerecording.jobs.SaveOnlineValuesJob;
import de.telranix.pasw.scheduling.tools.CronHelper;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;

public class OnlineValueManager {

    private static final Logger LOG = Logger.getLogger(OnlineValueManager.class.getName());

    private static final String TRIGGER_NAME = "OnlineValues-Minute";

    /**
     * Copy-on-write, so readers such as the scheduled job can iterate without locking while add
     * and remove change the list under this object's monitor.
     */
    private final List<OnlineValue> m_OnlineValues = new CopyOnWriteArrayList<>();

    private final IProjectExecutorService m_DBExecutor;

    private final Project m_Project;

    private final String m_JmxPrefix;

    public OnlineValueManager(Project project) {
        IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        // The save job receives this pool executor in startTimer and uses it for database work.
        m_DBExecutor = pool.getExecutor(OnlineRecordingDbSaverExecutorImpl.getPoolName());
        m_Project = project;
        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        String projName;
        if(pojInfo != null) {
            projName = pojInfo.getName();
        } else {
            // A placeholder keeps the JMX prefix buildable when the project reports no
            // information.
            projName= "<p?>";
        }
        // Example: a project named "Demo" gives de.telranix.pasw.onlinerecording:type="Projekt
        // Demo"; quoting stops ',', '=' or ':' in a project name from breaking the ObjectName.
        m_JmxPrefix = String.format("de.telranix.pasw.onlinerecording:type=%s", ObjectName.quote("Projekt " +projName));
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        OnlineStatisticMXBean osb = new OnlineStatisticMXBean(this);
        try {
            ObjectName mBeanName = new ObjectName(m_JmxPrefix + ",name=Statistiken");
            try {
                // Unregistering first lets a new manager for the same project replace a bean left
                // by an earlier instance instead of failing with InstanceAlreadyExistsException.
                mbs.unregisterMBean(mBeanName);
            } catch(InstanceNotFoundException | MBeanRegistrationException e) {
                //ignore here, exception happens if not registered
            }
            mbs.registerMBean(osb, mBeanName);
        } catch (MalformedObjectNameException | InstanceAlreadyExistsException | MBeanRegistrationException | NotCompliantMBeanException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private void stopTimer() {
        try {
            ISchedulerService service = getSchedulerService();
            // Cancels by the same identity that startTimer gives the job.
            service.cancel(TRIGGER_NAME);
        } catch (SchedulerServiceException ex) {
            LOG.log(Level.SEVERE, "Unscheduling online value failed", ex);
        }
    }

    private void startTimer() {
        try {
            JobDetail jobDetail = JobBuilder.newJob(SaveOnlineValuesJob.class)
                    .withIdentity(TRIGGER_NAME).build();
            JobDataMap dataMap = jobDetail.getJobDataMap();
            // The job reads these three entries by key; the map stores the list object itself, so
            // later changes to m_OnlineValues reach the job.
            dataMap.put("SaveOnlineValuesJob.Project", m_Project);
            dataMap.put("SaveOnlineValuesJob.ValueMap", m_OnlineValues);
            dataMap.put("SaveOnlineValuesJob.Executor", m_DBExecutor);
            String cronExpression = CronHelper.createCronExpressionEveryMinute(1);
            ISchedulerService service = getSchedulerService();
            service.scheduleByExpression(cronExpression, jobDetail);
        } catch (SchedulerServiceException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public synchronized void add(ActiveOnlineValue aov) {
        // Removing first keeps at most one OnlineValue per active-online-value id, so adding the
        // same record again replaces the old value and its JMX bean instead of registering a
        // duplicate name.
        remove(aov);
        DeviceInformation devInfo = getDevice(aov.getDeviceId());
        DeviceOfflineManager manager = DeviceOfflineManager.getManager(m_Project);
        OnlineValue oValue = new OnlineValue(devInfo, manager, aov.getValueType(), aov.getTimebase(), aov.getId());
        m_OnlineValues.add(oValue);
        registerJmxBean(oValue);
    }

    private void registerJmxBean(OnlineValue oValue) {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        String clientNameString = computeObjectName(oValue);
        OnlineValueMXBean mpc = new OnlineValueMXBean(oValue);
        try {
            ObjectName clientName = new ObjectName(clientNameString);
            mbs.registerMBean(mpc, clientName);
        } catch (InstanceAlreadyExistsException | MalformedObjectNameException | MBeanRegistrationException | NotCompliantMBeanException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private void unregisterJmxBean(OnlineValue oValue) {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        String clientNameString = computeObjectName(oValue);
        try {
            ObjectName clientName = new ObjectName(clientNameString);
            // InstanceNotFoundException is ignored below, so unregistering a value whose bean was
            // never registered is a no-op.
            mbs.unregisterMBean(clientName);
        } catch (MalformedObjectNameException | MBeanRegistrationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InstanceNotFoundException e) {
            //ignore
        }
    }

    private String computeObjectName(OnlineValue oValue) {
        DeviceInformation devInfo = oValue.getDeviceInformation();
        // Example: device 12 named "Main" gives "(12) Main", and the full name becomes
        // "<prefix>,side="(12) Main",name=<value type>". The device part is quoted because a
        // display name may contain ',', '=' or ':', which are reserved in ObjectName values.
        String deviceName = String.format("(%d) %s", devInfo.getDeviceId(), devInfo.getDisplayName());
        return String.format("%s,side=%s,name=%s", m_JmxPrefix, ObjectName.quote(deviceName), oValue.getValueType().toString());
    }

    /**
     * add already removes any entry with the same id, so this gives the same result as add alone;
     * the two calls take the lock separately.
     */
    public void change(ActiveOnlineValue aov) {
        remove(aov);
        add(aov);
    }

    public void remove(ActiveOnlineValue aov) {
        removeOnPredicate(new AOIdPredicate(aov));
    }

    public void stopValues(DeviceInformation devInfo) {
        removeOnPredicate(new DevInfoPredicate(devInfo));
    }

    public List<OnlineValue> getOnlineValues(DeviceInformation devInfo) {
        // Collections2.filter returns a live view, so it is copied into an ArrayList before
        // wrapping, giving callers a fixed snapshot.
        Collection<OnlineValue> values = Collections2.filter(m_OnlineValues, new DevInfoPredicate(devInfo));
        return Collections.unmodifiableList(new ArrayList<>(values));
    }

    public Set<DeviceInformation> getDevices() {
        // Builds a new set on each call, holding each value's DeviceInformation.
        Set<DeviceInformation> result = new HashSet<>();
        m_OnlineValues.stream().forEach((ovalue) -> {
            result.add(ovalue.getDeviceInformation());
        });
        return result;
    }

    private DeviceInformation getDevice(int deviceId) {
        IDBDeviceManager devMgr = m_Project.getLookup().lookup(IDBDeviceManager.class);
        return devMgr.getDevice(deviceId);
    }

    private ISchedulerService getSchedulerService() {
        ISchedulerService result = m_Project.getLookup().lookup(ISchedulerService.class);
        assert result != null;
        return result;
    }

    public void stopRecording() {
        removeValues();
        stopTimer();
    }

    public void startRecording() {
        startTimer();
    }

    private void removeValues() {
        // getDevices returns a fresh set, so stopping values never iterates the list being
        // changed.
        getDevices().stream().forEach((devInfo) -> {
            stopValues(devInfo);
        });
    }

    private synchronized void removeOnPredicate(Predicate p) {
        // The filtered view is live: clear() on it removes the matching elements from
        // m_OnlineValues itself, after each match has been unregistered from JMX and closed.
        Collection<OnlineValue> values = Collections2.filter(m_OnlineValues, p);
        for (OnlineValue ov : values) {
            unregisterJmxBean(ov);
            ov.close();
        }
        if (!values.isEmpty()) {
            values.clear();
        }
    }

    private static final class AOIdPredicate implements Predicate<OnlineValue> {

        private final ActiveOnlineValue m_AOV;

        public AOIdPredicate(ActiveOnlineValue aov) {
            m_AOV = aov;
        }

        @Override
        public boolean apply(OnlineValue input) {
            // Matching by id alone lets a changed ActiveOnlineValue with the same id still find
            // its old OnlineValue.
            return input.getActiveOnlineValue() == m_AOV.getId();
        }
    }

    private static final class DevInfoPredicate implements Predicate<OnlineValue> {

        private final DeviceInformation m_DevInfo;

        public DevInfoPredicate(DeviceInformation devInfo) {
            m_DevInfo = devInfo;
        }

        @Override
        public boolean apply(OnlineValue input) {
            // Compares device ids, not object identity, so any DeviceInformation instance for the
            // same device matches.
            return input.getDeviceInformation().getDeviceId() == m_DevInfo.getDeviceId();
        }
    }
}

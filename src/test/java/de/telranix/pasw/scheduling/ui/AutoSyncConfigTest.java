/*
 * Checks the automatic readout of a device. The save worker stores the chosen plan on the device
 * and in DeviceConfig, which schedules an AutoSync job through the project's scheduler. Running
 * that job calls the device sync service and records the last sync or error. Other cases: clearing
 * the plan cancels the job; no job is scheduled under a professional license or while switched
 * off; a device of another server is cancelled; a sync failing with a message-less exception is
 * recorded; refused scheduling is retried on the next device change. All stubs append to m_Calls,
 * so assertions check the order of save, schedule, cancel and sync.
 */
package de.telranix.pasw.scheduling.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.scheduling.autosync.AutoSyncJob;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;

/**
 * A device's automatic readout: the time plan chosen in the dialog is saved with the device,
 * scheduled by the project's scheduler and run through the project's device synchronization.
 */
public class AutoSyncConfigTest {

    /**
     * Fixed next fire time given by both the scheduler stub and the job context, so getNextSync
     * can be compared with it.
     */
    private static final Date NEXT = new Date(4_000_000_000_000L);

    /**
     * Ordered record of save, schedule, cancel and sync calls across all stubs.
     */
    private final List<String> m_Calls = new ArrayList<>();
    /**
     * Jobs handed to schedule, kept so the tests can run them directly.
     */
    private final List<JobDetail> m_Jobs = new ArrayList<>();
    /**
     * Result the sync stub completes with; setting it to false makes a run fail.
     */
    private Boolean m_SyncResult = Boolean.TRUE;
    /**
     * When set, the sync stub returns a future failed with this exception instead of a result.
     */
    private RuntimeException m_SyncFailure;
    /**
     * Project lookup contents, kept as a field so a test can swap the scheduler at index 1.
     */
    private final Object[] m_Content = new Object[8];
    private ILicense m_OldLicense;
    private DeviceInformation m_Device;
    private DeviceConfig m_Config;
    private PropertiesConfiguration m_Props;

    @Before
    public void setUp() {
        m_OldLicense = LicenseManager.getDefault().getLicense();
        Schedule daily = Schedule.Factory.newInstance();
        daily.setName("Daily");
        ITimePlanConfig plans = SchedulingStubs.proxy(ITimePlanConfig.class,
                (name, args) -> "findSchedule".equals(name) && "Daily".equals(args[0]) ? daily : null);
        ISchedulerService scheduler = SchedulingStubs.proxy(ISchedulerService.class, (name, args) -> {
            switch (name) {
                case "getTimePlanConfig":
                    return plans;
                case "schedule":
                    // The first argument of schedule is the plan name, the second the Quartz job.
                    m_Calls.add("schedule " + args[0]);
                    m_Jobs.add((JobDetail) args[1]);
                    return null;
                case "cancel":
                    m_Calls.add("cancel " + args[0]);
                    return null;
                case "getNextFireTime":
                    return NEXT;
                default:
                    return null;
            }
        });
        IDatabase database = SchedulingStubs.proxy(IDatabase.class, (name, args) -> {
            if ("saveDevice".equals(name)) {
                // Records the device's plan at save time, so "save null" shows a cleared plan.
                m_Calls.add("save " + ((DeviceInformation) args[0]).getAutoSync());
            }
            return null;
        });
        IDatabaseManager dbManager = SchedulingStubs.proxy(IDatabaseManager.class,
                (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);
        IDeviceSyncService syncService = SchedulingStubs.proxy(IDeviceSyncService.class, (name, args) -> {
            // Every call on the sync service counts as a sync of the device passed as its first
            // argument.
            m_Calls.add("sync " + ((DeviceInformation) args[0]).getDeviceId());
            return m_SyncFailure != null ? CompletableFuture.failedFuture(m_SyncFailure) : CompletableFuture.completedFuture(m_SyncResult);
        });
        m_Props = new PropertiesConfiguration();
        Object[] content = m_Content;
        Project project = SchedulingStubs.project(Lookups.proxy(() -> Lookups.fixed(content)));
        m_Device = SchedulingStubs.device(7, project, Collections.emptySet());
        // Server 1 matches the ServerData in the lookup; one test changes it to 2 to make the
        // device another server's.
        m_Device.setServerID(1);
        IDBDeviceManager devices = SchedulingStubs.proxy(IDBDeviceManager.class,
                (name, args) -> "getDevices".equals(name) ? Arrays.asList(m_Device) : null);
        // Created from the project before its lookup is filled, then placed in it as the last
        // entry.
        m_Config = DeviceConfig.oneInstancePerProject(project);
        Object[] all = {project, scheduler, dbManager, syncService, new PropertiesWrapper(m_Props),
            new ServerData(1, "local", null, "localhost"), devices, m_Config};
        System.arraycopy(all, 0, content, 0, all.length);
    }

    @After
    public void restoreLicense() {
        LicenseManager.getDefault().setLicense(m_OldLicense);
    }

    @Test
    public void timePlanIsSavedScheduledAndRun() throws Exception {
        LicenseManager.getDefault().setLicense(SchedulingStubs.license(Edition.SERVICE));
        // what the dialog's OK hands to the save worker
        SaveAutoSyncConfigWorker worker = new SaveAutoSyncConfigWorker(null, Arrays.asList(m_Device), m_Config, "Daily");
        // The worker runs in the background; get waits for its result so its effects are in place
        // for the checks.
        worker.execute();
        worker.get();
        assertEquals("Daily", m_Device.getAutoSync());
        assertEquals("Daily", m_Config.getScheduleName(7));
        assertTrue(m_Config.hasActiveDevice(7));
        // The device is saved before its job is scheduled, and the job is scheduled under the plan
        // name.
        assertEquals(Arrays.asList("save Daily", "schedule Daily"), m_Calls);
        // Job names are AutoSync- followed by the device id, here 7.
        assertEquals("AutoSync-7", m_Jobs.get(0).getKey().getName());
        assertEquals(NEXT, m_Config.getNextSync(7));

        // the scheduler fires the job: the device is synchronized and the result recorded
        runJob(m_Jobs.get(0));
        // The sync is the third call, after save and schedule.
        assertEquals("sync 7", m_Calls.get(2));
        assertNotNull(m_Config.getLastSync(7));
        assertNull(m_Config.getLastError(7));
        // A false result from the sync counts as an error.
        m_SyncResult = Boolean.FALSE;
        runJob(m_Jobs.get(0));
        assertNotNull(m_Config.getLastError(7));

        // no time plan: the job is cancelled and none is scheduled
        m_Calls.clear();
        // A null plan saves the device with no plan and cancels its job by name.
        m_Config.setAndSaveSchedules(null, Arrays.asList(m_Device));
        assertEquals(Arrays.asList("save null", "cancel AutoSync-7"), m_Calls);
        assertFalse(m_Config.hasActiveDevice(7));
    }

    @Test
    public void noJobWithoutLicenseOrWhenSwitchedOff() throws Exception {
        LicenseManager.getDefault().setLicense(SchedulingStubs.license(Edition.PROFESSIONAL));
        // Under the professional edition the plan is saved but no job is scheduled, while the
        // feature still counts as enabled.
        m_Config.setAndSaveSchedules("Daily", Arrays.asList(m_Device));
        assertEquals(Arrays.asList("save Daily"), m_Calls);
        assertTrue(m_Config.isEnabled());

        LicenseManager.getDefault().setLicense(SchedulingStubs.license(Edition.SERVICE));
        // Switching off is stored in the project properties as AutoSync.Enabled=false. Switching
        // on again schedules the saved plan, now that the license allows it.
        m_Config.setEnabled(false);
        assertFalse(m_Config.isEnabled());
        assertEquals("false", m_Props.getString("AutoSync.Enabled"));
        m_Config.setEnabled(true);
        assertEquals(Arrays.asList("save Daily", "schedule Daily"), m_Calls);

        // a device of another server is not read by this one
        m_Device.setServerID(2);
        m_Config.devicesChanged(Collections.singleton(m_Device));
        assertEquals("cancel AutoSync-7", m_Calls.get(2));
        assertEquals(3, m_Calls.size());
    }

    @Test
    public void syncFailingWithoutMessageIsRecordedAsError() throws Exception {
        LicenseManager.getDefault().setLicense(SchedulingStubs.license(Edition.SERVICE));
        m_Config.setAndSaveSchedules("Daily", Arrays.asList(m_Device));
        // A NullPointerException carries no message, yet an error must still be recorded.
        m_SyncFailure = new NullPointerException();
        runJob(m_Jobs.get(0));
        assertNotNull(m_Config.getLastError(7));
    }

    @Test
    public void failedSchedulingIsTriedAgainOnTheNextCheck() throws Exception {
        LicenseManager.getDefault().setLicense(SchedulingStubs.license(Edition.SERVICE));
        // the scheduler refuses the first job once
        ISchedulerService scheduler = (ISchedulerService) m_Content[1];
        m_Content[1] = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISchedulerService.class}, (p, m, args) -> {
            if ("schedule".equals(m.getName())) {
                m_Content[1] = scheduler;
                throw new SchedulerServiceException("busy");
            }
            // Every other call is passed on to the original stub.
            return m.invoke(scheduler, args);
        });
        m_Config.setAndSaveSchedules("Daily", Arrays.asList(m_Device));
        assertEquals(Arrays.asList("save Daily"), m_Calls);
        // A device change notification retries the scheduling that failed before.
        m_Config.devicesChanged(Collections.singleton(m_Device));
        assertEquals(Arrays.asList("save Daily", "schedule Daily"), m_Calls);
    }

    /**
     * Runs the job directly instead of through Quartz; the context stub supplies the job detail
     * and the fixed next fire time.
     */
    private static void runJob(JobDetail job) {
        new AutoSyncJob().execute(SchedulingStubs.proxy(JobExecutionContext.class,
                (name, args) -> "getJobDetail".equals(name) ? job : "getNextFireTime".equals(name) ? NEXT : null));
    }
}

/*
 * Queues device synchronization jobs on a project-specific thread pool and echoes each scheduled
 * job to an output tab. oneInstancePerProject creates one instance per NetBeans project and keeps
 * it in a static helper keyed by that project. The nested state driver must call init during
 * LoadingDeviceSubsystemsOnce before addDevice, setMaximumSyncThreads or the pool description are
 * used, because they all rely on the executor and queuing container that init creates. addDevice
 * submits a SynchronizeWorker for each non-deleted device to the QueuingContainer, whose future
 * yields the result. ThreadPoolInfo exposes the instances and their pool statistics for error
 * reports.
 */
package de.telranix.pasw.project.ui.devicesync;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.devicesync.AbstractDeviceSyncWorker;
import de.telranix.pasw.project.base.devicesync.BaseThreadPoolInfo;
import de.telranix.pasw.project.base.devicesync.DeviceForQueueHolder;
import de.telranix.pasw.project.base.devicesync.ExecutorProviderTools;
import de.telranix.pasw.project.base.devicesync.ThreadPoolProviderCommon;
import de.telranix.pasw.project.base.devicesync.ThreadPoolProviderFactoryCommon;
import de.telranix.pasw.project.base.devicesyncapi.IThreadPoolProviderFactory;
import de.telranix.pasw.project.base.devicesyncsubmit.QueuingContainer;
import de.telranix.pasw.project.base.linequeueing.QueueDeviceIdent;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

/**
 * Class DeviceSyncService. <br>
 * Project Sync service to synchronize all devices of a project by request.
 */
public class DeviceSyncService implements IDeviceSyncService {

    /**
     * Formats the current time to millisecond precision with a trailing colon; the result prefixes
     * each scheduling line in the output tab.
     */
    private static final DateTimeFormatter DATETIMEFORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS:")
            .withLocale(Locale.getDefault());

    /**
     * Maps each Project to exactly one service and supplies the project set that ThreadPoolInfo
     * reports on.
     */
    private static final One2OneInstanceHelper<Project, DeviceSyncService> HELPER = new One2OneInstanceHelper<>();

    private static final String POOL_NAME = "DeviceSync";

    /**
     * With false, IOProvider reuses an existing "Device Sync" tab instead of opening a new one.
     */
    private final InputOutput m_IO = IOProvider.getDefault().getIO("Device Sync", false);

    /**
     * Stays null until init runs.
     */
    private ThreadPoolExecutor m_Executor;

    private final Project m_Project;

    private QueuingContainer<DeviceInformation, Boolean, QueueDeviceIdent> m_Queuing;

    private DeviceSyncService(Project project) {
        m_Project = project;
    }

    private void init() {
        m_Executor = ExecutorProviderTools.createThreadPool(m_Project);
        m_Queuing = new QueuingContainer.Builder()
                .withExecutorProviderFactory(createExecutorProviderFactory(m_Executor))
                .build();
    }

    /**
     * Differs from init only in passing a cache timeout to the queuing container.
     */
    private void initForQueuingTest(Integer cacheTimeOut, TimeUnit cacheTimeOutUnit) {
        Logger.getLogger(DeviceSyncService.class.getName()).log(Level.SEVERE, "Intern method only for JUnit.");
        m_Executor = ExecutorProviderTools.createThreadPool(m_Project);
        m_Queuing = new QueuingContainer.Builder()
                .withCacheTimeOut(cacheTimeOut, cacheTimeOutUnit)
                .withExecutorProviderFactory(createExecutorProviderFactory(m_Executor))
                .build();
    }

    private static IThreadPoolProviderFactory<String> createExecutorProviderFactory(ThreadPoolExecutor executor) {
        // The raw cast adapts the common factory to IThreadPoolProviderFactory<String> without a
        // compile-time type check.
        return (IThreadPoolProviderFactory) new ThreadPoolProviderFactoryCommon(new ThreadPoolProviderCommon(executor));
    }

    @ProjectServiceProvider(service = {IDeviceSyncService.class, DeviceSyncService.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceSyncService oneInstancePerProject(Project project) {
        // Returns the existing instance for this project or creates one through the supplier; init
        // is not called here, so a new instance has no executor until the driver runs.
        return HELPER.get(project, () -> new DeviceSyncService(project));
    }

    private String getPoolDescr() {
        ThreadPoolExecutor executor = m_Executor;
        // "max" is the largest pool size reached, not the configured limit; "pending" is scheduled
        // minus completed tasks, e.g. 12 scheduled and 9 completed give 3 pending, covering both
        // queued and active jobs.
        return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d pending)",
                POOL_NAME,
                executor.getPoolSize(),
                executor.getLargestPoolSize(),
                executor.getQueue().size(),
                executor.getActiveCount(),
                executor.getCompletedTaskCount(),
                executor.getTaskCount() - executor.getCompletedTaskCount());
    }

    @Override
    public CompletableFuture<Boolean> addDevice(DeviceInformation devInfo) {
        CompletableFuture<Boolean> result;
        // A deleted device yields null instead of a future, so callers must check for null.
        if (!devInfo.isDeleted()) {
            result = synchronize(devInfo);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void setMaximumSyncThreads(int nThread) {
        // ThreadPoolExecutor requires core ≤ max at every step. To grow from 4 to 8, max is raised
        // to 8 before core is set to 8. To shrink from 8 to 2, max stays 8 while core drops to 2,
        // then max becomes 2. nThread must be at least 1, or the executor throws
        // IllegalArgumentException.
        m_Executor.setMaximumPoolSize(Math.max(nThread, m_Executor.getMaximumPoolSize()));
        m_Executor.setCorePoolSize(nThread);
        m_Executor.setMaximumPoolSize(nThread);
    }

    private String getFormattedTimestamp() {
        LocalDateTime dateTime = LocalDateTime.now();
        return dateTime.format(DATETIMEFORMATTER);
    }

    private CompletableFuture<Boolean> synchronize(DeviceInformation deviceInfo) {
        String time = getFormattedTimestamp();
        String message = String.format("Sync scheduled for '%s'\n", deviceInfo.getDisplayName());
        m_IO.getOut().format("%s %s", time, message);

        // DeviceForQueueHolder identifies the device's entry in the queue, and the worker carries
        // out the synchronization.
        return m_Queuing.submitElement(new DeviceForQueueHolder(deviceInfo), new SynchronizeWorker(m_Project, deviceInfo)).getFuture();
    }

    public static class DeviceSyncServiceDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            // Expects the IProject lookup to return the instance registered through
            // ProjectServiceProvider; this call creates the executor and queue that the service's
            // other methods depend on.
            project.getLookup().lookup(DeviceSyncService.class).init();
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
    }

    private class SynchronizeWorker extends AbstractDeviceSyncWorker {

        private SynchronizeWorker(Project project, DeviceInformation devInfo) {
            super(project, devInfo);
        }

        @Override
        protected void logStatusMessage(String text, Object... params) {
            // text is used as a format string both for the output tab and for the INFO log entry.
            m_IO.getOut().format(text, params);
            Logger.getLogger(SynchronizeWorker.class.getName()).log(Level.INFO, String.format(text, params));
        }
    }

    /**
     * Class ThreadPoolInfo. <br>
     * Gives information about the thread pools used for device synchronization.
     */
    @ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
    public static class ThreadPoolInfo extends BaseThreadPoolInfo {

        protected String getDeviceSyncServiceClassName() {
            return DeviceSyncService.class.getName();
        }

        @Override
        protected Set<Project> getProjects() {
            return HELPER.getKeys();
        }

        protected IDeviceSyncService getDeviceSyncService(Project project) {
            // Returns the instance already stored for the project, without creating one.
            return HELPER.get(project);
        }

        protected String getPoolDescr(Project project) {
            // Requires init to have run for this project, since the description reads the
            // executor's counters.
            DeviceSyncService deviceSyncService = HELPER.get(project);
            return deviceSyncService.getPoolDescr();
        }

        @Override
        protected String getFileName() {
            return "pools_devicesync.xml";
        }
    }
}

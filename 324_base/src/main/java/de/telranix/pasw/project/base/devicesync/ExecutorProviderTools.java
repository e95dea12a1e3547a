package de.telranix.pasw.project.base.devicesync;

import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;

/**
 * Creates the thread pool of the device synchronization of a project. Its size is the project
 * setting {@link IDeviceSyncService#MAXSYNCTHREADS} (default
 * {@link IDeviceSyncService#MAXSYNCTHREADSDEFAULT}).
 */
public final class ExecutorProviderTools {

    private static final long KEEP_ALIVE_SECONDS = 60L;

    private ExecutorProviderTools() {
    }

    /**
     * @return the configured number of threads, limited to the range the settings allow
     */
    public static int getMaxThreads(Project project) {
        int threads = IDeviceSyncService.MAXSYNCTHREADSDEFAULT;
        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props == null ? null : props.getProperties();
        if (config != null) {
            threads = config.getInt(IDeviceSyncService.MAXSYNCTHREADS, IDeviceSyncService.MAXSYNCTHREADSDEFAULT);
        }
        return Math.max(IDeviceSyncService.MAXSYNCTHREADSLOWEST, Math.min(IDeviceSyncService.MAXSYNCTHREADSHIGHEST, threads));
    }

    /**
     * @return the project name used in the thread names of the pool
     */
    public static String getProjNameForExecutor(Project project) {
        ProjectInformation info = ProjectUtils.getInformation(project);
        return info != null ? info.getName() : "<p?>";
    }

    /**
     * @return a new pool with {@link #getMaxThreads(Project)} threads and an unbounded queue; idle
     *         threads end after a minute
     */
    public static ThreadPoolExecutor createThreadPool(Project project) {
        int threads = getMaxThreads(project);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory("DeviceSync-" + getProjNameForExecutor(project)));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}

package de.telranix.pasw.project.base.online;

import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;

/**
 * Creates the ExecutorService for the Starter of all Online Data.
 *
 */
public final class OnlineExecutorServiceFactory {

    private OnlineExecutorServiceFactory() {
    }

    /**
     * Creates an implementation of the ScheduledExecutorService.
     *
     * @param project the project, used for the thread names and the number of threads
     * @param onlDataSrvcMngr not used
     * @return ScheduledExecutorService
     */
    public static ScheduledExecutorService createScheduledExecutor(final Project project, final IOnlineDataServiceManager onlDataSrvcMngr) {
        // Threads are named after the project so that they can be told apart per project.
        final String projName = ProjectUtils.getInformation(project).getName();
        final int maxThreads = ProjectThreadPoolSettings.getNrThreads(project);
        // The core size comes from the project settings. A ScheduledThreadPoolExecutor works with
        // this fixed number of core threads and does not grow beyond it.
        return new ScheduledThreadPoolExecutor(maxThreads, new NamedThreadFactory(String.format("OnlineDataServiceManager-Scheduling-%s", projName)));
    }
}

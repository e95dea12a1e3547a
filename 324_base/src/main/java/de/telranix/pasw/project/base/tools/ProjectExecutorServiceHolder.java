/*
 * Acts as a project's IProjectExecutorService by forwarding every call to the project's default
 * executor. That executor is looked up lazily on first use from the project's IProjectExecutorPool
 * and then cached, so the pool is not touched until the first task arrives.
 */
package de.telranix.pasw.project.base.tools;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.netbeans.api.project.Project;

public class ProjectExecutorServiceHolder implements IProjectExecutorService {

    /**
     * Null until the first call through getTarget, which sets it once while holding the object
     * lock.
     */
    private IProjectExecutorService m_Target;
    private final Project m_Project;

    public ProjectExecutorServiceHolder(Project project) {
        m_Project = project;
    }

    /**
     * Each call builds a new holder; all holders of a project still reach the same base executor
     * through the registry.
     */
    @ProjectServiceProvider(service = {IProjectExecutorService.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IProjectExecutorService oneInstancePerProject(Project project) {
        return new ProjectExecutorServiceHolder(project);
    }

    /**
     * Synchronized so that concurrent first calls resolve the target only once; every later call
     * still takes the lock. The empty name resolves to the base pool.
     */
    private synchronized IProjectExecutorService getTarget() {
        if (m_Target == null) {
            // lazily resolve the default pool of the project
            m_Target = m_Project.getLookup().lookup(IProjectExecutorPool.class).getExecutor("");
        }
        return m_Target;
    }

    @Override
    public void execute(Runnable command) {
        getTarget().execute(command);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return getTarget().submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return getTarget().submit(task, result);
    }

}

/*
 * Keeps export runs from overlapping by giving each key a single-permit semaphore, which a Guava
 * loading cache creates on first use. acquire() takes the permit without waiting and throws
 * OverlappingLockException with the localized aborted message when it is already taken; release()
 * returns the permit. The class is registered as a project service for GridVis projects, and
 * One2OneInstanceHelper hands out one lock object per project.
 */
package de.telranix.pasw.exports.project.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.exports.core.api.IProjectExportExecutionLock;
import de.telranix.pasw.exports.core.api.exceptions.OverlappingLockException;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class ProjectExportExecutionLock implements IProjectExportExecutionLock {
    private static final One2OneInstanceHelper<Project, ProjectExportExecutionLock> HELPER =
        new One2OneInstanceHelper<>();
    /**
     * No eviction is configured, so a key's semaphore stays for the lifetime of the lock object.
     */
    private final LoadingCache<String, Semaphore> m_LockCache =
        CacheBuilder.newBuilder().
            build(new CacheLoader<String, Semaphore>() {
        @Override
        public Semaphore load(String key) {
            return new Semaphore(1);
        }
    });

    private ProjectExportExecutionLock() {
    }

    @Override
    public void acquire(String key) throws OverlappingLockException {
        // For example, two runs of key "daily": the first takes the only permit, and the second
        // gets false and throws until the first releases.
        boolean isAcquired = m_LockCache.getUnchecked(key).tryAcquire();
        if (!isAcquired) {
            throw new OverlappingLockException(Bundle.ExportExecutionAborted());
        }
    }

    @Override
    public void release(String key) {
        m_LockCache.getUnchecked(key).release();
    }

    @ProjectServiceProvider(service = IProjectExportExecutionLock.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ProjectExportExecutionLock oneInstancePerProject(Project project) {
        return HELPER.get(project,
                new Callable<ProjectExportExecutionLock>() {
                    @Override
                    public ProjectExportExecutionLock call() throws Exception {
                        return new ProjectExportExecutionLock();
                    }
                });
    }
}

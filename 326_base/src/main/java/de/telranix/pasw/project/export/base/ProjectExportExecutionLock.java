/*
 * Ensures that at most one export run per key is active at a time within a project. Each key maps
 * to a single-permit semaphore. acquire takes the permit without waiting and throws
 * OverlappingLockException when the permit is already held, and release returns it. Callers must
 * pair each successful acquire with exactly one release.
 */
package de.telranix.pasw.project.export.base;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.project.export.base.exceptions.OverlappingLockException;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

import org.netbeans.api.project.Project;

public class ProjectExportExecutionLock {

    private static final One2OneInstanceHelper<Project, ProjectExportExecutionLock> HELPER = new One2OneInstanceHelper<>();
    /**
     * The cache has no size or time limits, so a key's semaphore persists for as long as this lock
     * exists.
     */
    private final LoadingCache<String, Semaphore> m_LockCache;

    private ProjectExportExecutionLock() {

        // Each key lazily gets a semaphore with one permit, kept for the lifetime of this lock.
        m_LockCache = CacheBuilder.newBuilder().build(new CacheLoader<String, Semaphore>() {
            @Override
            public Semaphore load(String key) {
                return new Semaphore(1);
            }
        });
    }

    public void acquire(String key) throws OverlappingLockException {
        // tryAcquire returns immediately; for example, a second acquire("a") made before
        // release("a") gets false.
        boolean isAcquired = m_LockCache.getUnchecked(key).tryAcquire();
        if (!isAcquired) {
            throw new OverlappingLockException(Bundle.ExportExecutionAborted());
        }
    }

    public void release(String key) {
        m_LockCache.getUnchecked(key).release();
    }

    public static ProjectExportExecutionLock oneInstancePerProject(Project project) {
        // Creates one lock for each project and returns that same instance on every later call.
        return HELPER.get(project, new Callable<ProjectExportExecutionLock>() {
            @Override
            public ProjectExportExecutionLock call() throws Exception {
                return new ProjectExportExecutionLock();
            }
        });
    }

}

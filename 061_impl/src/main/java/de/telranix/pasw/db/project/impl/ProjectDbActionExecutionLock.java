package de.telranix.pasw.db.project.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.db.core.api.IProjectDatabaseActionExecutionLock;
import de.telranix.pasw.db.core.api.exceptions.OverlappingLockException;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Semaphore;

import org.netbeans.api.project.Project;

/**
 * Lock to prevent overlapping database action executions
 */
public class ProjectDbActionExecutionLock
        implements IProjectDatabaseActionExecutionLock {

    private static final One2OneInstanceHelper<Project, ProjectDbActionExecutionLock> HELPER = new One2OneInstanceHelper<>();
    /**
     * Holds one single-permit semaphore per key, created on first use. Semaphores are kept for
     * the lifetime of this lock.
     */
    private final LoadingCache<String, Semaphore> m_LockCache = CacheBuilder.newBuilder().build(new CacheLoader<String, Semaphore>() {
        @Override
        public Semaphore load(String key) {
            return new Semaphore(1);
        }
    });

    private ProjectDbActionExecutionLock() {
    }

    @Override
    public void acquire(String key)
            throws OverlappingLockException {
        // This does not block. A second acquire on a key that is still held fails at once instead
        // of waiting.
        boolean isAcquired = m_LockCache.getUnchecked(key).tryAcquire();
        if (!isAcquired) {
            throw new OverlappingLockException(Bundle.ExecutionAborted());
        }
    }

    @Override
    public void release(String key) {
        // Semaphore does not track owners, so this must pair with a successful acquire. An
        // unmatched release adds a second permit.
        m_LockCache.getUnchecked(key).release();
    }

    /**
     * Retrieves the unique instance of this class.
     *
     * @param project The current project
     * @return the unique instance of this class.
     */
    public static ProjectDbActionExecutionLock oneInstancePerProject(Project project) {
        // There is one lock per project, so keys only collide within the same project.
        return HELPER.get(project, () -> new ProjectDbActionExecutionLock());
    }
}

/*
 * Hands out one lock per pair of project name and group id, so callers on the same pair exclude
 * each other. A null group becomes the text "null" and shares one lock. Locks are held weakly,
 * dropped once no caller holds one, and recreated on the next request.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.immutables.value.Value;

public class SchedulerAccessLocker {

    private static final LoadingCache<ICacheKey, Lock> m_Lock
            = CacheBuilder.newBuilder()
                    .weakValues()
                    .build(new CacheLoader<ICacheKey, Lock>() {
                        @Override
                        public ReentrantLock load(ICacheKey key) {
                            return new ReentrantLock();
                        }
                    });

    public static Lock getLock(String project, String group) {
        return m_Lock.getUnchecked(CacheKey.builder().project(project).groupId(String.valueOf(group)).build());
    }

    @Value.Immutable
    @TelranixStyle
    public interface ICacheKey {

        String project();

        String groupId();
    }
}

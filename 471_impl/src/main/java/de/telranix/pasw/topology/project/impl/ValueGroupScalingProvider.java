/*
 * Holds the per-project scaling choice for each value kind and notifies listeners when it changes.
 * Choices live in a Guava loading cache, and a kind with no entry yet gets an empty wrapper. Each
 * change is also recorded in a pending map, which the persistence handler drains and writes out.
 * The handler pushes stored entries back in through setPersistedEntries. Clearing a choice
 * invalidates its cache entry, and the removal listener then queues the clearing as an empty
 * wrapper.
 */
package de.telranix.pasw.topology.project.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.topology.project.api.IValueGroupScalingChangeListener;
import de.telranix.pasw.topology.project.api.IValueGroupScalingProvider;
import de.telranix.pasw.topology.project.api.ScalingType;
import de.telranix.pasw.topology.project.api.ValueKind;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.lang3.event.EventListenerSupport;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.util.Lookup;

public class ValueGroupScalingProvider implements IValueGroupScalingProvider {

    private static final One2OneInstanceHelper<Project, ValueGroupScalingProvider> HELPER = new One2OneInstanceHelper();

    private final Project m_Project;

    /**
     * The builder sets only a removal listener, with no size limit or expiry; a kind that was
     * never set reads as an empty wrapper created on first access.
     */
    protected final LoadingCache<ValueKind, ScalingTypeWrapper> m_Settings;

    /**
     * Guards the pending map so that the copy-then-clear in getEntriesToPersist does not
     * interleave with a put from setScaling or from the removal listener.
     */
    private final ReentrantLock m_PersistenceLock = new ReentrantLock();

    private final EventListenerSupport<IValueGroupScalingChangeListener> m_Support;

    /**
     * Pending writes keyed by kind; a later change for the same kind replaces the earlier one, so
     * only the latest state is persisted.
     */
    private final Map<ValueKind, ScalingTypeWrapper> m_CacheToPersist = new ConcurrentHashMap<>();

    protected ValueGroupScalingProvider(Project project) {
        m_Project = project;
        m_Support = new EventListenerSupport<>(IValueGroupScalingChangeListener.class, Lookup.getDefault().lookup(ClassLoader.class));
        m_Settings = CacheBuilder.newBuilder()
                .removalListener(new CacheRemovalListener())
                .build(new CacheLoader<ValueKind, ScalingTypeWrapper>() {
                            @Override
                            public ScalingTypeWrapper load(ValueKind key) {
                                return new ScalingTypeWrapper(Optional.empty());
                            }
                        });
    }

    @ProjectServiceProvider(service = IValueGroupScalingProvider.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ValueGroupScalingProvider oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new ValueGroupScalingProvider(project));
    }

    @Override
    public Optional<ScalingType> getScaling(ValueKind kind) {
        return m_Settings.getUnchecked(kind).getScalingType();
    }

    public void setScaling(ValueKind kind, Optional<ScalingType> type) {
        if (!type.isPresent()) {
            // Invalidation fires the removal listener with cause EXPLICIT, which queues an empty
            // wrapper; nothing is queued if the kind had no cache entry.
            m_Settings.invalidate(kind);
        } else {
            // The cached wrapper is changed in place, so getScaling returns the new type at once,
            // and the queued entry is the same object.
            ScalingTypeWrapper wrapper = m_Settings.getUnchecked(kind);
            wrapper.setScalingType(type);
            withinLock(() -> m_CacheToPersist.put(kind, wrapper));
        }
        // Listeners are notified on every call, even when the value is unchanged, and only after
        // the cache and pending map have been updated.
        m_Support.fire().onChange(kind, type);
    }

    @Override
    public void addIValueGroupScalingChangeListener(IValueGroupScalingChangeListener listener) {
        m_Support.addListener(listener);
    }

    @Override
    public void removeIValueGroupScalingChangeListener(IValueGroupScalingChangeListener listener) {
        m_Support.removeListener(listener);
    }

    Set<Map.Entry<ValueKind, ScalingTypeWrapper>> getEntriesToPersist() {
        m_PersistenceLock.lock();
        try {
            // Copies and then clears under the lock, so each pending change is handed out to one
            // caller.
            Set<Map.Entry<ValueKind, ScalingTypeWrapper>> collect = m_CacheToPersist.entrySet().stream().collect(Collectors.toSet());
            m_CacheToPersist.clear();
            return collect;
        } finally {
            m_PersistenceLock.unlock();
        }

    }

    void setPersistedEntries(Map<ValueKind, ScalingTypeWrapper> entries) {
        // Loaded entries skip the pending map, so they are not written back; replacing an existing
        // entry fires the removal listener with cause REPLACED, which the switch ignores.
        m_Settings.putAll(entries);
    }

    private void withinLock(Runnable run) {
        m_PersistenceLock.lock();
        try {
            run.run();
        } finally {
            m_PersistenceLock.unlock();
        }
    }

    private class CacheRemovalListener implements RemovalListener<ValueKind, ScalingTypeWrapper> {

        @Override
        public void onRemoval(RemovalNotification<ValueKind, ScalingTypeWrapper> notification) {
            ValueKind key = notification.getKey();
            ScalingTypeWrapper value = notification.getValue();
            switch (notification.getCause()) {
                case EXPLICIT:
                    // An explicit removal means the choice was cleared, so an empty wrapper is
                    // queued, and save writes it as a null value.
                    withinLock(() -> m_CacheToPersist.put(key, new ScalingTypeWrapper(Optional.empty())));
                    break;
                // For collected or expired entries the last value is queued so it is still saved;
                // REPLACED, SIZE and other causes queue nothing.
                case COLLECTED:
                case EXPIRED:
                    withinLock(() -> m_CacheToPersist.put(key, value));
                    break;
                default:
            }
        }

    }

}

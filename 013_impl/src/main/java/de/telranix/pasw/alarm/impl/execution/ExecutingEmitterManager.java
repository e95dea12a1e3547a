/*
 * Keeps one running ExecutingEmitter per emitter UUID in a Guava LoadingCache. Loading a UUID
 * fetches the emitter instance, then builds and starts an ExecutingEmitter, and removing an entry
 * from the cache stops it. start builds the cache and subscribes to the emitter manager, so each
 * added emitter is loaded at once. reload later runs a check on the project executor and evicts
 * entries whose emitter no longer exists. Both depend on start having created the cache.
 */
package de.telranix.pasw.alarm.impl.execution;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.IExecutingEmitterManager;
import de.telranix.pasw.alarm.api.IReloadDispatcher;
import de.telranix.pasw.alarm.api.IStartNotification;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class ExecutingEmitterManager implements IStartNotification, IReloadDispatcher.IReloadDispatcherListener, IExecutingEmitterManager {

    /**
     * Null until start runs; getAll reports no emitters in that case.
     */
    private LoadingCache<String, ExecutingEmitter> m_Cache = null;
    private final IAlarmSystem m_AlarmSystem;
    private RemovalListener<String, ExecutingEmitter> m_RemovalListener;

    // called from the lookup (ProviderFactory)
    public ExecutingEmitterManager(IAlarmSystem m_AlarmSystem) {
        this.m_AlarmSystem = m_AlarmSystem;
    }

    protected LoadingCache<String, ExecutingEmitter> getCache() {
        return m_Cache;
    }

    @Override
    public void start() {
        // Every removal from the cache stops the removed emitter, including invalidation during
        // reload, so evicting a key is how an emitter is shut down.
        m_RemovalListener = notification -> {
            notification.getValue().stop();
        };

        m_Cache = CacheBuilder.newBuilder().
                removalListener(m_RemovalListener).
                build(new CacheLoader<String, ExecutingEmitter>() {

                    @Override
                    public ExecutingEmitter load(String key) throws Exception {
                        // Runs only on a cache miss, so each UUID is fetched and started at most
                        // once while its entry stays cached.
                        IEmitterManager emManager = m_AlarmSystem.getLookup().lookup(IEmitterManager.class);
                        IEmitterInstance emInstance = emManager.getCriteriaBuilder().andUUID(key).fetcher().fetchOne();
                        // A UUID with no stored instance is never cached; the exception makes the
                        // get fail instead, and the add listener logs that at INFO.
                        if (emInstance == null) {
                            throw new ExecutingAlarmExceptionAlreadyDeleted();
                        }
                        ExecutingEmitter executingEmitter = new ExecutingEmitter(m_AlarmSystem, emInstance);
                        executingEmitter.start(); // may be do this on demand ?
                        return executingEmitter;
                    }

                }); 

        IEmitterManager emManager = m_AlarmSystem.getLookup().lookup(IEmitterManager.class);
        // Only emitter_added is handled; events with any other property name fall through the
        // switch and are ignored.
        emManager.addPropertyChangeListener((evt) -> {

            switch (evt.getPropertyName()) {
                case "emitter_added":
                    try {
                        // get loads and starts the emitter only if its UUID is not yet cached and
                        // otherwise returns the existing entry, so a repeated event does not start
                        // a second emitter.
                        m_Cache.get(((IAlarmSystemEntity) evt.getNewValue()).getUUID());
                    } catch (ExecutionException ex) {
                        // The loader's exception arrives wrapped, so its cause separates an
                        // already deleted emitter from a real failure.
                        if (ex.getCause() instanceof ExecutingAlarmExceptionAlreadyDeleted) {
                            Logger.getLogger(ExecutingEmitterManager.class.getName()).log(
                                    Level.INFO, "Emitter {0} could not be started because if was already deleted.", evt.getNewValue());
                        } else {
                            Logger.getLogger(ExecutingEmitterManager.class.getName()).log(Level.WARNING, "Execution while adding alarm", ex);
                        }
                    }
                    break;
            }

        });
    }

    @Override
    public void reload() {
        // The check is handed to the project's executor so the caller of reload does not wait for
        // the database fetches.
        Project project = m_AlarmSystem.getLookup().lookup(Project.class);
        IProjectExecutorService executorService = project.getLookup().lookup(IProjectExecutorService.class);
        executorService.execute(this::reloadLongRunning);
    }

    @Override
    public Collection<? extends IExecutingEmitterManager.IExecutingEmitter> getAll() {
        // Returns a live view of the cached emitters rather than a copy; before start it returns
        // an empty list.
        return (m_Cache != null) ? m_Cache.asMap().values() : Collections.emptyList();
    }

    protected void reloadLongRunning() {
        try {
            IEmitterManager emitterManager = m_AlarmSystem.getLookup().lookup(IEmitterManager.class);
            // one dummy fetch beforehand, then every cached emitter is checked on its own
            emitterManager.getCriteriaBuilder().fetcher().fetch();
            // A failure on one UUID is logged and the loop moves on, while a failure in the first
            // fetch skips the whole check.
            m_Cache.asMap().keySet().forEach((uuid) -> {
                try {
                    IEmitterInstance fetchOne = emitterManager.getCriteriaBuilder().andUUID(uuid).fetcher().fetchOne();
                    if (fetchOne == null) {
                        // Only emitters whose instance is gone from storage are evicted; the
                        // others keep running untouched.
                        m_Cache.invalidate(uuid); // implicit shutdown is done
                    }
                } catch (CriteriaException ex1) {
                    Logger.getLogger(ExecutingEmitterManager.class.getName()).log(Level.INFO, "reload failed", ex1);
                }
            });
            // Runs pending cache maintenance now instead of waiting for the next access.
            m_Cache.cleanUp();
        } catch (CriteriaException ex) {
            Logger.getLogger(ExecutingEmitterManager.class.getName()).log(Level.INFO, "reload failed", ex);
        }
    }

    /**
     * Registered as a lookup provider factory, so each alarm system gets its own manager in a
     * fixed lookup; nothing is cached until start is called.
     */
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class NewEmitterInitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new ExecutingEmitterManager(as));
        }
    }

}

/*
 * Caches one live model per entity UUID and queues change events per thread. A cache miss builds
 * the model and records the entity as added, remove records it as deleted, and update imports a
 * newer entity version and defers the model's publish. A thread's get, update and remove calls
 * only become visible when that same thread calls publish. publish then hands its added events,
 * removed events, one bulk event and the deferred runnables, in that order, to one task on the
 * CACHE_SINGLETHREADED executor.
 */
package de.telranix.pasw.alarm.impl.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarmSystemModel;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.impl.api.AlarmPools;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

/*
 * Eine Klasse die als cashe funktioniert.
 *
 * !!!! GANZ WICHTIG !!!!
 * get darf nur in wirklichen modellen aufgeruden werden, nicht in runnable wenn daraus
 * hinzufügen oder löschen passiert. Sonst ist die Reinfolge der Property change listener
 * inkorrekt.
 *
 */
public abstract class AbstractInstanceCache<K extends IAlarmSystemEntity, V extends IAlarmSystemModel<V>> implements IEntityInstanceCache<K, V>  {

    /**
     * Only the exact, case-sensitive value "true" turns on slow emulation; a missing or any other
     * value leaves it off.
     */
    public static final String CACHE_EMULATE_SLOW_SYSTEM = "alarm-emulate-slow-system";
    private static final boolean g_EmulateSlowSystem;

    static {
        String slowPropContent = System.getProperty(CACHE_EMULATE_SLOW_SYSTEM, "");
        g_EmulateSlowSystem ="true".equals(slowPropContent);
        if (g_EmulateSlowSystem) {
            Logger.getLogger(AbstractInstanceCache.class.getName()).log(Level.WARNING, "!!!!!!!!!!!!!!!!!!!!!");
            Logger.getLogger(AbstractInstanceCache.class.getName()).log(Level.WARNING, "!! Emulating slow alarm system for tests only.");
            Logger.getLogger(AbstractInstanceCache.class.getName()).log(Level.WARNING, "!!!!!!!!!!!!!!!!!!!!!");
        }
    }
    
    /**
     * Every UUID the loader has built a model for. Nothing here removes entries, so loading a UUID
     * again after remove logs the SEVERE inconsistency in added.
     */
    private Set<String>    m_allSeenUUIDs = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * UUIDs passed to remove. Nothing here clears this set, so isAlreadyDeleted stays true even if
     * the UUID is loaded again later.
     */
    private Set<String>    m_Removed = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * These per-thread lists collect loads, removals and deferred runnables until the same thread
     * calls publish; a publish on another thread does not see them.
     */
    private  ThreadLocal<List<K>> m_ListAddedByThisThread = new ThreadLocal<List<K>>() {
        @Override
        protected List<K> initialValue() {
            return new ArrayList<>(50);
        }
    };
    private  ThreadLocal<List<K>> m_ListDeletedByThisThread = new ThreadLocal<List<K>>() {
        @Override
        protected List<K> initialValue() {
            return new ArrayList<>(50);
        }
    };
    private  ThreadLocal<List<Runnable>> m_ListDeferedsToBeDoneByThisThread = new ThreadLocal<List<Runnable>>() {
        @Override
        protected List<Runnable> initialValue() {
            return new ArrayList<>(50);
        }
    };

    
    /**
     * The loader runs only on a miss, so getting an already cached key fires no added event. A
     * miss first records the entity, then builds the model through the subclass.
     */
    final LoadingCache<EntityUuidKey<K>, V> m_Instances =
            CacheBuilder.newBuilder().build(
                new CacheLoader<EntityUuidKey<K>, V>() {
                        @Override
                        public V load(EntityUuidKey<K> key) throws Exception {
                            added(key.getEntity());
                            return createInstance(key);
                        }
                    }
            );
    protected final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    protected final IAlarmSystem m_AlarmSystem;

    public AbstractInstanceCache(IAlarmSystem alarmSystem) {
        this.m_AlarmSystem = alarmSystem;
    }

    protected abstract V createInstance(EntityUuidKey<K> key);

    public  boolean isAlreadyDeleted(K k) {
        return m_Removed.contains(k.getUUID());
    }
    
    /**
     * Runs inside the loader, on the thread whose get or update caused the miss, which is why the
     * entity goes into that thread's list.
     */
    void added(K k) {
        String uuid = k.getUUID();
        if (m_allSeenUUIDs.contains(uuid)) {
            Logger.getLogger(AbstractInstanceCache.class.getName()).log(Level.SEVERE, "Cache inconsistency, uuid was added but was already added and remove"+uuid, new Exception());
        }
        m_allSeenUUIDs.add(uuid);
        m_ListAddedByThisThread.get().add(k);
    }
    
    /**
     * Mostly used to call publish inside models after their internal states are set.
     * 
     * @param r 
     */
    void addDefered(Runnable r) {
        Runnable toToAdd;
        // With slow emulation on, each deferred runnable is wrapped so it sleeps 10 ms before
        // running.
        if (g_EmulateSlowSystem) {
            toToAdd = new SlowRunnable(r);
        } else {
            toToAdd = r;
        }
        m_ListDeferedsToBeDoneByThisThread.get().add(toToAdd);
    }
        
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    @Override
    public void remove(K e) {
        // Marks the UUID as deleted and queues the removed event, then invalidates the entry, so a
        // later get rebuilds the model through the loader and records it as added again.
        String uuid = e.getUUID();
        m_Removed.add(uuid);
        m_ListDeletedByThisThread.get().add(e);
        m_Instances.invalidate(new EntityUuidKey<>(e));
    }

    @Override
    public void publish() {
        // Captures this thread's pending lists. Each one becomes a runnable only if it is
        // non-empty, and a bulk-change event follows if either list had entries.
        final List<K> added = m_ListAddedByThisThread.get();
        final List<K> deleted = m_ListDeletedByThisThread.get();
        
        ArrayList<Runnable> allNotifications = new ArrayList<>(3);
        if (added.isEmpty() == false) {
            allNotifications.add(new Runnable() {

                @Override
                public void run() {
                    for (K k : added) {
                        m_PCS.firePropertyChange(PROP_ADDED, null, k);
                    }
                }
            });
        }
        if (deleted.isEmpty() == false) {
            allNotifications.add(new Runnable() {

                @Override
                public void run() {
                    for (K k : deleted) {
                        m_PCS.firePropertyChange(PROP_REMOVED, null, k);
                    }
                }
            });
        }

        // Fresh lists are swapped in before the task is queued, so later calls on this thread fill
        // new lists while the executor reads the captured ones.
        m_ListAddedByThisThread.set(new ArrayList<K>());
        m_ListDeletedByThisThread.set(new ArrayList<K>());
        
        if (added.isEmpty() == false || deleted.isEmpty() == false) {
            allNotifications.add(new Runnable() {

                @Override
                public void run() {
                    m_PCS.firePropertyChange(PROP_BULK_CHANGE, null, null);
                }
            });
        }
        
        // Add all runnable defred to the end of the list. All property changes muist happen first
        allNotifications.addAll(m_ListDeferedsToBeDoneByThisThread.get());
        
        IProjectExecutorPool pool = m_AlarmSystem.getLookup().lookup(Project.class).getLookup().lookup(IProjectExecutorPool.class);
        // All notifications of one publish run in one task, in list order. For example, two loads,
        // one remove and one newer update give four steps: two added events, one removed event,
        // the bulk event, then the model's publish.
        pool.getExecutor(AlarmPools.CACHE_SINGLETHREADED.name()).execute(new Runnable() {

            @Override
            public void run() {
                for (Runnable runnable : allNotifications) {
                    runnable.run();            
                }
            }
        });
        // Reset so the next publish on this thread starts with no deferred runnables.
        m_ListDeferedsToBeDoneByThisThread.set(new ArrayList<Runnable>());
    }

    @Override
    public V get(K e) {
        try {
            EntityUuidKey<K> entityUuidKey = new EntityUuidKey<>(e);
            return m_Instances.get(entityUuidKey);
        } catch (ExecutionException ex) {
            // If the loader fails, the stack trace is printed and callers get null instead of an
            // exception.
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    @Override
    public V update(K e) {
        // Loads or reuses the live model, then compares its entity's version with the incoming
        // one. Live version 3 with incoming 5 imports the data and defers the model's publish;
        // with incoming 3 or lower nothing changes and no publish is queued.
        V get = get(e);
        IAlarmSystemEntity theInstance = (IAlarmSystemEntity)get.getLookup().lookup(e.getClass());
        if (theInstance.getVersion() < e.getVersion()) {
            theInstance.importOther(e);
            addDefered(new RunnablePublishCaller(get));
        }
        return get;
    }

    /**
     * Defers a model's publish until after the cache's own property-change events in the same
     * batch.
     */
    private static class RunnablePublishCaller<V extends IAlarmSystemModel> implements Runnable {

        private final V m_Entity;

        public RunnablePublishCaller(V ent) {
            this.m_Entity = ent;
        }

        @Override
        public void run() {
            m_Entity.publish();
        }
    }
    
    private static class SlowRunnable implements Runnable {
        private final Runnable m_Runnable;

        public SlowRunnable(Runnable r) {
            m_Runnable = r;
        }

        @Override
        public void run() {
            try {
                // The 10 ms pause only happens when slow emulation is on; if the sleep is
                // interrupted, the interruption is logged and the wrapped runnable still runs.
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                Logger.getLogger(AbstractInstanceCache.class.getName()).log(Level.SEVERE, null, ex);
            }
            m_Runnable.run();
        }
    }
    
}

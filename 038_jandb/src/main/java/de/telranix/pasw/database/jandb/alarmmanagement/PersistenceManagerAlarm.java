/*
 * Stores alarm entities as files under one directory and answers criteria queries over them.
 * Writes go through persist, which needs a server ID other than the sentinel and an
 * AlarmEntityLock in the calling thread's slot. An entity at version 0 is added at the lock's
 * position and size; any other version is edited in place through the lock's position finder.
 * getEntityLock builds that lock as an exclusive write lock on the directory's index file. The
 * criteria builder's fetchers and deleter each open a fresh AlarmDir on the same path and filter
 * its results in memory with predicates built from the criteria ops.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.AlarmCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.database.base.alarmmanagement.AlarmSystemEntityCache;
import de.telranix.pasw.database.base.alarmmanagement.PersistenceManagerBase;
import de.telranix.pasw.database.jandb.alarmmanagement.alarm.AlarmDir;
import de.telranix.pasw.database.jandb.alarmmanagement.alarm.AlarmEntityLock;
import de.telranix.pasw.database.jandb.alarmmanagement.alarm.IndexFile;
import de.telranix.pasw.database.jandb.alarmmanagement.api.IPositionFinder;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.Callable;

public class PersistenceManagerAlarm extends PersistenceManagerBase implements IPersistenceManagerAlarm{
    
    /**
     * Sentinel for "no server ID yet": persist refuses to write while m_ServerId still equals it,
     * so setServerId must be called before the first persist.
     */
    private static final String SERVER_NOT_SET = "N/A";
    
    private String m_ServerId = SERVER_NOT_SET;
    /**
     * Per-thread slot that both persist methods read; each thread sees only its own value, so a
     * lock stored by one thread is invisible to a persist running on another.
     */
    private final ThreadLocal<AlarmEntityLock> m_ThreadLocalEntityLock = new ThreadLocal<>();


    private final Path m_Path;
    
    public PersistenceManagerAlarm(Path path, AlarmSystemEntityCache cache) throws IOException{
        super(cache);
        m_Path = path;
        // Creates any missing parent directories as well; an already existing directory is not an
        // error.
        Files.createDirectories(m_Path);
    }

    /**
     * Hands out the same slot the persist methods read, so whatever stores the calling thread's
     * lock must use this instance's slot.
     */
    public ThreadLocal<AlarmEntityLock> getThreadLocalEntityLock() {
        return m_ThreadLocalEntityLock;
    }
    
    @Override
    public IAlarmEntity createNew(){
        IAlarmEntity inst = new AlarmEntity();
        inst.setUUID(Tools.newUUID());
        // The millisecond clock is scaled by 1,000,000 into nanosecond units, e.g. 1,500 ms
        // becomes 1,500,000,000; created and updated start with the same value.
        long now = System.currentTimeMillis() * 1000000;
        inst.setCreated(now);
        inst.setUpdated(now);
        return inst;
    }

    @Override
    public synchronized void setServerId(String serverId) {
        m_ServerId = serverId;
    }
    
    @Override
    public synchronized void persist(IAlarmEntity... entities) throws AlarmPersistenceException{
        if(SERVER_NOT_SET.equals(m_ServerId)){
            throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
        }
        try {
            for(IAlarmEntity e:entities){
                // The version before the increment decides add versus edit, so a new entity enters
                // at 0, is added, and leaves with version 1.
                long oldInstanceVersion = e.getVersion();
                e.incrAndGetVersion();
                e.setUpdated(System.currentTimeMillis()*1000000);
                e.setChangedByServer(m_ServerId);
                // Looked up once per entity, but the calling thread is the same throughout, so
                // every entity in the array uses the same lock.
                AlarmEntityLock entityLock = m_ThreadLocalEntityLock.get();
                if(entityLock == null){
                    throw new IllegalStateException("EntityLock cannot be NULL, check lock() call");
                }
                AlarmDir alarmDir = new AlarmDir(m_Path);
                try{
                    if(oldInstanceVersion == 0){
                        alarmDir.addAlarm(e,entityLock.getPosition(), entityLock.getSize());
                    }else{
                        alarmDir.editAlarm(e, entityLock.getPositionFinder());
                    }
                }catch(IOException | AlarmPersistenceException ex){
                    // A failed write restores the loaded version, so a retry passes the check.
                    e.setVersion(oldInstanceVersion);
                    throw ex;
                }
                
            }
        } catch (IOException ex) {
            // IOExceptions rethrown by the inner block are wrapped here; entities earlier in the
            // array that were already written stay written.
            throw new AlarmPersistenceException("Exception during persist",ex);
        }
    }
    
    
    /**
     * Writes entities as they are, with no server ID check and no change to version, timestamps or
     * server; version 0 still selects add over edit, and a failure restores nothing.
     */
    public synchronized void persistWithoutChangeEntity(IAlarmEntity... entities) throws AlarmPersistenceException {
        try {
            for (IAlarmEntity e : entities) {
                long instanceVersion = e.getVersion();
                AlarmEntityLock entityLock = m_ThreadLocalEntityLock.get();
                if (entityLock == null) {
                    throw new IllegalStateException("EntityLock cannot be NULL, check lock() call");
                }
                AlarmDir alarmDir = new AlarmDir(m_Path);
                if (instanceVersion == 0) {
                    alarmDir.addAlarm(e, entityLock.getPosition(), entityLock.getSize());
                } else {
                    alarmDir.editAlarm(e, entityLock.getPositionFinder());
                }
            }
        } catch (IOException ex) {
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }
    
    @Override
    public AlarmEntityLock getEntityLock(final IAlarmEntity entity) throws AlarmPersistenceException {
        try {
            final IndexFile indexFile = new AlarmDir(m_Path).getIndexFile();
            // The callable defers the index lookup until the lock invokes it; version 0 yields a
            // null finder, because a new entity has no index entry yet.
            Callable<IPositionFinder> positionFinder = new Callable<IPositionFinder>() {
                @Override
                public IPositionFinder call() throws Exception {
                    IPositionFinder finder;
                    if(entity.getVersion() == 0){
                        finder = null;
                    }else{
                        finder = indexFile.getPositionFinder(entity);
                    }
                    return finder;
                }
            };
            // The lock is exclusive on the index file, which is opened for writing and created if
            // absent; this manager is passed in alongside it.
            return new AlarmEntityLock(this, indexFile.getFile(), LockableFileChannel.LockType.Exclusive, positionFinder, StandardOpenOption.WRITE, StandardOpenOption.CREATE);
        } catch (IOException ex) {
            throw new AlarmPersistenceException(ex);
        }
    }
    
    @Override
    public IAlarmCriteriaBuilder<IAlarmEntity> getCriteriaBuilder() {
        return new CriteriaImpl();
    }
    
    
    private class CriteriaImpl extends AlarmCriteriaBuilderImpl<IAlarmEntity>{
        @Override
        public Fetcher<IAlarmEntity> fetcher() {
            return new Fetcher<IAlarmEntity>() {
                @Override
                public IAlarmEntity fetchOne() throws CriteriaException {
                    // Empty gives null and exactly one gives that entity; any larger count throws,
                    // e.g. three matches yield "...not unique with 3 results."
                    Collection<IAlarmEntity> fetch = fetch();
                    IAlarmEntity ret;
                    if(fetch.isEmpty()){
                        ret = null;
                    } else if(fetch.size() != 1){
                        throw new CriteriaException("Could not fetch one, result is not unique with "+fetch.size()+" results.");
                    } else{
                        ret = fetch.iterator().next();
                    }
                    return ret;
                }

                @Override
                public Collection<IAlarmEntity> fetch() throws CriteriaException {
                    Collection<Predicate<IAlarmEntity>> predicates = PredicatesAlarmEntity.getPredicates(getOps());
                    
                    try {
                        AlarmDir alarmDir = new AlarmDir(m_Path);
                        // The same ops go to getAlarms and are then applied again as predicates;
                        // Guava's and over an empty collection accepts every element, so with no
                        // ops everything getAlarms returns is kept.
                        ArrayList<IAlarmEntity> newArrayList = 
                                Lists.newArrayList(Iterables.filter(
                                        alarmDir.getAlarms(getOps()), 
                                        Predicates.and(predicates)));
                        return newArrayList;
                    } catch (IOException ex) {
                        throw new CriteriaException("Error fetching results", ex);
                    }
                }
            };
        }

        @Override
        public Optional<IRangedFetcher<IAlarmEntity>> rangedFetcher() {
            // Always present: ranging is done over this builder's fetcher, so it sees the same ops
            // and reads the same directory.
            return Optional.<IRangedFetcher<IAlarmEntity>>of(new RangedFetcher<>(fetcher()));
        }

        @Override
        public Deleter<IAlarmEntity> deleter() {
            return new Deleter<IAlarmEntity>() {
                @Override
                public Collection<IAlarmEntity> delete() throws CriteriaException {
                    // Fetches with this builder's ops, removes those alarms, and returns the
                    // removed entities; it runs without this manager's monitor and without any
                    // entity lock.
                    Collection<IAlarmEntity> fetch = fetcher().fetch();
                    AlarmDir alarmDir = new AlarmDir(m_Path);
                    alarmDir.deleteAlarms(fetch);
                    return fetch;
                }
            };
        }
        
    }
    
}

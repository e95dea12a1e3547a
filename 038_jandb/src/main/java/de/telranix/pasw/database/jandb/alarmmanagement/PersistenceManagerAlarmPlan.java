/*
 * Stores alarm plan entities as JAXB XML files in one directory, one file per entity version named
 * from its UUID and version, plus one lock file per UUID that guards writes and records the last
 * written version. persist compares the caller's version with the one in the lock file, increments
 * it, writes the new file, records the new version, deletes the old file and moves the entry in
 * the shared cache to the new key. The criteria builder's fetcher walks the directory with a file
 * finder chosen from the UUID and version criteria, takes entities from the cache when present and
 * otherwise unmarshals them, filters them by every criterion, and keeps only the highest version
 * per UUID. The deleter runs that same fetch and removes the files and cache entries it finds.
 * setServerId must be called before persist, which otherwise throws.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Longs;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.impl.AlarmPlanCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.AlarmPlanEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.database.base.alarmmanagement.AlarmSystemEntityCache;
import de.telranix.pasw.database.base.alarmmanagement.PersistenceManagerBase;
import de.telranix.pasw.database.jandb.alarmmanagement.helper.AlarmDirectoryTraverseHelper;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.CacheEntityLockImpl;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.EntityLock;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.ICacheEntityLock;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class PersistenceManagerAlarmPlan extends PersistenceManagerBase implements IPersistenceManagerAlarmPlan {

    /**
     * Combined with UUID and version to form cache keys, so each stored version of an alarm plan
     * has its own cache entry.
     */
    private static final String CACHE_PREFIX = "AlarmPlan";
    /**
     * Marks that setServerId has not been called yet; persist refuses to write while m_ServerId
     * still equals it.
     */
    private static final String SERVER_NOT_SET = "N/A";
    /**
     * Written in synchronized setServerId and read in synchronized persist, so both go through the
     * instance monitor.
     */
    private String m_ServerId = SERVER_NOT_SET;
    /**
     * Supplies the lock object for a lock-file path; the fetcher's file finders and the
     * newest-version lookup receive the same instance.
     */
    private final ICacheEntityLock m_CacheEntityLock = new CacheEntityLockImpl();
    private final Path m_Path;

    public PersistenceManagerAlarmPlan(Path path, AlarmSystemEntityCache cache) throws IOException {
        super(cache);
        m_Path = path;
        // Does nothing if the directory already exists, but fails with IOException if the path
        // exists as a regular file.
        Files.createDirectories(m_Path);
    }

    @Override
    public IAlarmPlanEntity createNew() {
        IAlarmPlanEntity inst = new AlarmPlanEntity();
        inst.setUUID(Tools.newUUID());
        // Milliseconds scaled by 1,000,000, so precision stays at one millisecond; e.g.
        // 1,700,000,000,000 ms becomes 1.7e18, still below the long maximum of about 9.22e18.
        long now = System.currentTimeMillis() * 1000000L;
        inst.setCreated(now);
        inst.setUpdated(now);
        return inst;
    }

    @Override
    public synchronized void setServerId(String serverId) {
        m_ServerId = serverId;
    }

    @Override
    public synchronized void persist(IAlarmPlanEntity... entities) throws AlarmPersistenceException {
        // Checked before any file is touched, because every persisted entity is stamped with this
        // server ID.
        if (SERVER_NOT_SET.equals(m_ServerId)) {
            throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
        }
        try {
            Marshaller marshaller = getMarshaller();
            for (IAlarmPlanEntity e : entities) {
                // getFile reads the current version, so computing it before the increment gives
                // the name of the file being replaced, e.g. "abc_3".
                Path pathOfOldVersion = getFile(e);
                long oldInstanceVersion = e.getVersion();
                Files.createDirectories(pathOfOldVersion.getParent());
                // The lock is per UUID, so persist, persistWithoutChangeEntity and the deleter
                // serialize on the same lock for one entity.
                FileLockHelper lock = getEntityLock(e).getFileLockHelper();
                lock.lock();
                try {
                    // Optimistic check: the lock file must still hold the version the caller
                    // loaded; if another writer persisted first it holds a higher number and this
                    // entity is rejected, with the finally block still releasing the lock.
                    if (oldInstanceVersion != lock.readVersion()) {
                        throw new AlarmPersistenceOptimisticLockException();
                    }
                    // E.g. loaded version 3 becomes 4, so getFile below now yields "uuid_4".
                    long newInstanceVersion = e.incrAndGetVersion();
                    e.setUpdated(System.currentTimeMillis() * 1000000L);
                    e.setChangedByServer(m_ServerId);
                    Path path = getFile(e);
                    try {
                        marshaller.marshal(e, path.toFile());
                        // The version is recorded only after the file is written, so a failed
                        // marshal leaves the lock file at the old version.
                        lock.writeVersion(newInstanceVersion);
                    } catch (JAXBException | IOException ex) {
                        // A failed write restores the loaded version, so a retry passes the check.
                        e.setVersion(oldInstanceVersion);
                        throw ex;
                    }
                    // The old file is removed only after the new file and version exist, so an
                    // interruption before this line leaves both files, and fetch keeps the higher
                    // version per UUID.
                    Files.deleteIfExists(pathOfOldVersion);
                    // The cache entry moves from the old version key to the new one, so lookups by
                    // the old version no longer hit the cache.
                    String keyOld = computeCacheKey(CACHE_PREFIX, e.getUUID(), oldInstanceVersion);
                    removeFromCache(keyOld);
                    String keyNew = computeCacheKey(CACHE_PREFIX, e.getUUID(), newInstanceVersion);
                    addToCache(keyNew, e);
                } finally {
                    try {
                        // Unlock failures are only logged, so they do not replace an exception
                        // already thrown in the try block.
                        lock.unlock();
                    } catch (IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }
            }
        } catch (JAXBException | IOException ex) {
            // Entities are handled in order without rollback; those persisted before a failure
            // stay written.
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }

    @Override
    public synchronized void persistWithoutChangeEntity(IAlarmPlanEntity... entities) throws AlarmPersistenceException {
        try {
            Marshaller marshaller = getMarshaller();
            for (IAlarmPlanEntity e : entities) {
                Path path = getFile(e);
                long instanceVersion = e.getVersion();
                Files.createDirectories(path.getParent());
                FileLockHelper lock = getEntityLock(e).getFileLockHelper();
                lock.lock();
                try {
                    marshaller.marshal(e, path.toFile());
                    lock.writeVersion(instanceVersion);
                } finally {
                    try {
                        lock.unlock();
                    } catch (IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }
            }
        } catch (JAXBException | IOException ex) {
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }

    @Override
    public EntityLock getEntityLock(IAlarmPlanEntity entity) throws AlarmPersistenceException {
        try {
            // Keyed by the UUID's lock-file path, so all versions of one entity share one lock.
            return m_CacheEntityLock.getReadWriteLock(getFileLock(entity));
        } catch (IOException ex) {
            throw new AlarmPersistenceException(ex);
        }
    }

    private static Marshaller getMarshaller() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(AlarmPlanEntity.class);
    }

    private static Unmarshaller getUnmarshaller() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(AlarmPlanEntity.class);
    }

    private Path getFileLock(IAlarmPlanEntity entity) throws IOException {
        // Depends only on the UUID, e.g. "abc.lock", so the version recorded in it covers every
        // version file of that entity.
        return m_Path.resolve(entity.getUUID() + ".lock");
    }

    private Path getFile(IAlarmPlanEntity entity) throws IOException {
        // E.g. UUID "abc" with version 7 gives "abc_7", with no extension.
        return m_Path.resolve(String.format("%s_%d", entity.getUUID(), entity.getVersion()));
    }

    @Override
    public IAlarmPlanCriteriaBuilder<IAlarmPlanEntity> getCriteriaBuilder() {
        // A new builder per call, so criteria added through one builder never affect another.
        return new CriteriaImpl(m_Path);
    }

    private class CriteriaImpl extends AlarmPlanCriteriaBuilderImpl<IAlarmPlanEntity> {

        private final Path m_BasePath;

        private CriteriaImpl(Path path) {
            m_BasePath = path;
        }

        @Override
        public Fetcher<IAlarmPlanEntity> fetcher() {
            return new Fetcher<IAlarmPlanEntity>() {
                @Override
                public IAlarmPlanEntity fetchOne() throws CriteriaException {
                    Collection<IAlarmPlanEntity> fetch = fetch();
                    IAlarmPlanEntity ret;
                    if (fetch.isEmpty()) {
                        ret = null;
                    } else if (fetch.size() != 1) {
                        throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size() + " results.");
                    } else {
                        ret = fetch.iterator().next();
                    }
                    return ret;
                }

                @Override
                public Collection<IAlarmPlanEntity> fetch() throws CriteriaException {
                    Collection<IAlarmPlanEntity> ret = new ArrayList<>();
                    ArrayList<Path> basePaths = new ArrayList<>();
                    AlarmDirectoryTraverseHelper.FileFinder fileFinder;
                    ICriteria critUuid = getByUuid();
                    if (critUuid != null) {
                        // The first operand of the UUID criterion is taken as the UUID string.
                        String uuid = (String) critUuid.getOperands()[0].getValue();
                        // Only an EQUALS criterion on "version" enables the cache and
                        // exact-version lookups; other version conditions are applied later
                        // through the predicates. find returns the given default null when no
                        // criterion matches.
                        ICriteria critVersion = Iterables.find(getOps(), new Predicate<ICriteria>() {
                            @Override
                            public boolean apply(ICriteria crit) {
                                return crit.getType() == CriteriaType.EQUALS
                                        && "version".equals(crit.getPropertyName());
                            }
                        }, null);
                        if (critVersion != null) {
                            ICriteriaOperand.LongOperand op = (ICriteriaOperand.LongOperand) critVersion.getOperands()[0];
                            String key = computeCacheKey(CACHE_PREFIX, uuid, op.getValue());
                            IAlarmSystemEntity fromCacheIfPresent = getFromCacheIfPresent(key);
                            if (fromCacheIfPresent != null) {
                                // An exact UUID and version hit in the cache returns a one-element
                                // set without touching the disk.
                                return Collections.singleton((IAlarmPlanEntity) fromCacheIfPresent);
                            }
                            fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidAndVersionLockFiles(m_CacheEntityLock, uuid, op.getValue());
                        } else {
                            fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidLockFiles(m_CacheEntityLock, uuid);
                        }
                    } else {
                        fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceLockFiles(m_CacheEntityLock);
                    }
                    basePaths.add(m_BasePath);
                    try {
                        Unmarshaller unmarshaller = getUnmarshaller();
                        for (Path path : basePaths) {
                            // A missing directory yields an empty result instead of an error.
                            if (Files.exists(path)) {
                                Files.walkFileTree(path, fileFinder);
                                for (AlarmDirectoryTraverseHelper.PathHolder pathHolder : fileFinder.getPathHolderList()) {
                                    // Entries whose file could not be found or read come back null
                                    // and are skipped.
                                    IAlarmPlanEntity unmarshalledEntity = getUnmarshalledEntity(pathHolder, unmarshaller);
                                    if (unmarshalledEntity != null) {
                                        ret.add(unmarshalledEntity);
                                    }
                                }
                            }
                        }
                    } catch (IOException | JAXBException | AlarmException ex) {
                        throw new CriteriaException("Error while retrieving entities", ex);
                    }
                    // All criteria become predicates joined with AND, including UUID and version,
                    // so the file finder only narrows the walk while these predicates decide the
                    // result.
                    Collection<Predicate<IAlarmPlanEntity>> predicates = PredicatesAlarmPlanEntity.getPredicates(getOps());
                    ArrayList<IAlarmPlanEntity> newArrayList = Lists.newArrayList(Iterables.filter(ret,
                            Predicates.and(predicates)));
                    return removeOldVersions(newArrayList);
                }

                // Compares by version alone, so max picks the entity with the highest version in a
                // group.
                final Ordering<IAlarmPlanEntity> o = new Ordering<IAlarmPlanEntity>() {
                    @Override
                    public int compare(IAlarmPlanEntity left, IAlarmPlanEntity right) {
                        return Longs.compare(left.getVersion(), right.getVersion());
                    }
                };

                private Collection<IAlarmPlanEntity> removeOldVersions(ArrayList<IAlarmPlanEntity> newArrayList) {
                    // Groups the filtered entities by UUID; each group is non-empty, so max is
                    // always defined. E.g. "abc" versions 2 and 5 leave only version 5.
                    final ImmutableListMultimap<String, IAlarmPlanEntity> index = Multimaps.index(newArrayList, new Function<IAlarmPlanEntity, String>() {
                        @Override
                        public String apply(IAlarmPlanEntity input) {
                            return input.getUUID();
                        }
                    });
                    Collection<IAlarmPlanEntity> newArrayList1 = Lists.newArrayList(Iterables.transform(index.asMap().values(),
                            new Function<Collection<IAlarmPlanEntity>, IAlarmPlanEntity>() {
                        @Override
                        public IAlarmPlanEntity apply(Collection<IAlarmPlanEntity> input) {
                            return o.max(input);
                        }
                    }));
                    return newArrayList1;
                }

                private IAlarmPlanEntity getUnmarshalledEntity(final AlarmDirectoryTraverseHelper.PathHolder pathHolder,
                        final Unmarshaller unmarshaller) throws AlarmException {
                    IAlarmPlanEntity ret;
                    // Key built from the UUID and version found in the directory walk, matching
                    // the keys written by persist.
                    String key = computeCacheKey(CACHE_PREFIX, pathHolder.getUUID(), pathHolder.getVersion());
                    IAlarmSystemEntity ifPresent = getFromCacheIfPresent(key);
                    if (ifPresent != null) {
                        ret = (IAlarmPlanEntity) ifPresent;
                    } else {
                        // JAXB errors are raised as RepeatableBackendAlarmException while IO
                        // errors become a plain AlarmException, which gives Repeat.it the two
                        // kinds to tell apart.
                        ret = Repeat.it(new Repeat.AlarmCallable<IAlarmPlanEntity>() {
                            @Override
                            public IAlarmPlanEntity call() throws AlarmException, RepeatableBackendAlarmException {
                                try {
                                    // Looks up the newest version file for this UUID, which may be
                                    // newer than the version in pathHolder; null when none is
                                    // found.
                                    Path pathFound = AlarmDirectoryTraverseHelper.findPathWithNewestVersion(pathHolder, m_CacheEntityLock);
                                    IAlarmPlanEntity ret;
                                    if (pathFound != null) {
                                        String content = FileOperationHelper.readFile(pathFound);
                                        // A null read result gives a null entity rather than an
                                        // exception.
                                        if (content != null) {
                                            StringReader reader = new StringReader(content);
                                            IAlarmPlanEntity entity = (AlarmPlanEntity) unmarshaller.unmarshal(reader);
                                            ret = entity;
                                        } else {
                                            ret = null;
                                        }
                                    } else {
                                        ret = null;
                                    }
                                    return ret;
                                } catch (IOException ex) {
                                    throw new AlarmException(ex);
                                } catch (JAXBException ex) {
                                    throw new RepeatableBackendAlarmException(ex);
                                }
                            }
                        });
                        // Cached under the version the unmarshalled entity carries, which may
                        // differ from the key checked above when a newer file was read.
                        addToCacheUnderOwnVersion(CACHE_PREFIX, ret);
                    }
                    return ret;
                }
            };
        }

        @Override
        public Deleter<IAlarmPlanEntity> deleter() {
            return new Deleter<IAlarmPlanEntity>() {
                @Override
                public Collection<IAlarmPlanEntity> delete() throws CriteriaException {
                    // Deletion targets exactly what fetch returns for the same criteria, i.e. the
                    // highest version per matching UUID, and that list is returned as the deleted
                    // entities.
                    Collection<IAlarmPlanEntity> fetch = fetcher().fetch();
                    try {
                        for (IAlarmPlanEntity e : fetch) {
                            Path pathFile = getFile(e);
                            FileLockHelper lock = getEntityLock(e).getFileLockHelper();
                            try {
                                lock.lock();
                                // The lock file is marked for deletion while held, before the
                                // entity file itself is removed.
                                lock.markForDeletion();
                                // deleteIfExists makes an already missing file a no-op instead of
                                // an error.
                                Files.deleteIfExists(pathFile);
                                String key = computeCacheKey(CACHE_PREFIX, e.getUUID(), e.getVersion());
                                removeFromCache(key);
                            } finally {
                                try {
                                    lock.unlock();
                                } catch (IOException ex) {
                                    FileLockHelper.logExceptionUnlock(ex);
                                }
                            }
                        }
                    } catch (IOException | AlarmPersistenceException ex) {
                        // There is no rollback: entities deleted before a failure stay deleted.
                        throw new CriteriaException("Error while deleting entities", ex);
                    }
                    return fetch;
                }
            };
        }
    }

}

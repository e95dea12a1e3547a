/*
 * Stores escalator instance entities as JAXB-marshalled files under a base directory, with one
 * subdirectory per parent alarm plan. Each version lives in a file named UUID_version, next to a
 * UUID.lock file that guards writes and records the version last written. persist compares the
 * entity's loaded version with the lock file's version, bumps it, writes the new file, then drops
 * the old file and moves the cache entry to the new key. Reads go through the criteria builder,
 * whose fetcher walks the directories for lock files, loads each hit from the shared cache or from
 * disk, filters by the criteria and keeps the newest version per UUID; the deleter runs that fetch
 * and removes each file under its lock. persist needs setServerId called first, and both write
 * methods and setServerId share the instance monitor.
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
import de.telranix.pasw.alarm.criteria.IEscalatorInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.impl.EscalatorInstanceCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.EscalatorInstanceEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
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

/**
 * Filesystem persistence handler for: {@link IEscalatorInstanceEntity}
 *
 */
public class PersistenceManagerEscalatorInstance extends PersistenceManagerBase implements IPersistenceManagerEscalatorInstance {

    /**
     * Leads every cache key this class builds from a UUID and a version, in persist, in the
     * fetcher and in the deleter.
     */
    private static final String CACHE_PREFIX = "EscalatorInstance";

    /**
     * Marker for "no server ID given". persist refuses to run while m_ServerId equals it, and that
     * includes "N/A" passed explicitly to setServerId.
     */
    private static final String SERVER_NOT_SET = "N/A";
    private String m_ServerId = SERVER_NOT_SET;

    /**
     * Lock cache for entities.
     */
    private final ICacheEntityLock m_CacheEntityLock = new CacheEntityLockImpl();

    /**
     * Root directory. Entity files sit one level below it, in a folder named after the parent
     * alarm plan.
     */
    private final Path m_Path;

    /**
     * Constructs a new persistence manager for {@link IEscalatorInstanceEntity}.
     *
     * @param path The base directory where all files should be created (will be created if it does not exist).
     * @param cache A shared (global) cache instance.
     *
     * @throws IOException If could not create path.
     */
    public PersistenceManagerEscalatorInstance(final Path path, final AlarmSystemEntityCache cache) throws IOException {
        super(cache);

        this.m_Path = path;

        // Also creates missing parent directories and does nothing if the directory already
        // exists; a failure surfaces as the constructor's IOException.
        Files.createDirectories(this.m_Path);
    }

    @Override
    public IEscalatorInstanceEntity createNew() {
        final IEscalatorInstanceEntity inst = new EscalatorInstanceEntity();

        inst.setUUID(Tools.newUUID());

        // Timestamps are stored in nanoseconds.
        final long now = System.currentTimeMillis() * 1000000L;

        // Created and updated start equal. For example, 1,500 ms since the epoch becomes
        // 1,500,000,000 ns in both fields.
        inst.setCreated(now);
        inst.setUpdated(now);

        return inst;
    }

    @Override
    public synchronized void setServerId(final String serverId) {
        this.m_ServerId = serverId;
    }

    @Override
    public synchronized void persist(final IEscalatorInstanceEntity... entities) throws AlarmPersistenceException {
        // Checked once per call, before any file is touched, so an unset ID leaves every entity
        // and file unchanged.
        if (SERVER_NOT_SET.equals(this.m_ServerId)) {
            throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
        }

        try {
            final Marshaller marshaller = getMarshaller();

            for (final IEscalatorInstanceEntity e : entities) {
                // Resolved before the version is bumped, so it names the file being replaced, for
                // example base/P1/abc_3.
                final Path pathOfOldVersion = getFile(e);

                final long oldInstanceVersion = e.getVersion();

                Files.createDirectories(pathOfOldVersion.getParent());

                // The EntityLock for this entity's UUID.lock file; its file lock helper serialises
                // writers and stores the last written version.
                final FileLockHelper lock = getEntityLock(e).getFileLockHelper();

                lock.lock();

                try {
                    // Optimistic check: the entity must carry the version last written to the lock
                    // file. If another writer got in first (lock at 4, entity still at 3), this
                    // entity is stale and the exception ends the loop, leaving later entities in
                    // the array unwritten.
                    if (oldInstanceVersion != lock.readVersion()) {
                        throw new AlarmPersistenceOptimisticLockException();
                    }

                    // The version, the update time and the server are set on the entity only after
                    // the lock check.
                    final long newInstanceVersion = e.incrAndGetVersion();
                    // Timestamps are stored in nanoseconds.
                    e.setUpdated(System.currentTimeMillis() * 1000000L);
                    e.setChangedByServer(this.m_ServerId);

                    // Resolved again after the bump so the new file carries the new version in its
                    // name, for example base/P1/abc_4 next to the old base/P1/abc_3.
                    final Path path = getFile(e);

                    try {
                        marshaller.marshal(e, path.toFile());

                        // after file was updated: write new version
                        lock.writeVersion(newInstanceVersion);
                    } catch (final JAXBException | IOException ex) {
                        // A failed write restores the loaded version, so a retry passes the check.
                        e.setVersion(oldInstanceVersion);
                        // Still reaches the outer catch and is wrapped in
                        // AlarmPersistenceException after the finally block releases the lock.
                        throw ex;
                    }
                    // Removed only after the new file and its version are written, so a failure
                    // earlier in the step leaves the old file in place.
                    Files.deleteIfExists(pathOfOldVersion);

                    // The cache entry moves from the old key to the new one, so a lookup by UUID
                    // and old version no longer hits.
                    final String keyOld = computeCacheKey(CACHE_PREFIX, e.getUUID(), oldInstanceVersion);
                    removeFromCache(keyOld);

                    final String keyNew = computeCacheKey(CACHE_PREFIX, e.getUUID(), newInstanceVersion);
                    addToCache(keyNew, e);
                } finally {
                    try {
                        lock.unlock();
                    } catch (final IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }
            }
        } catch (final JAXBException | IOException ex) {
            // An IO or JAXB failure on any entity ends the loop; entities handled before it keep
            // their new versions and files.
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }

    /**
     * Rewrites each entity at its current version with no server ID check and no optimistic
     * version check. Version, update time and server stay as they are, the UUID_version file is
     * overwritten in place, the lock file gets the same version back, and the cache is left alone.
     */
    @Override
    public synchronized void persistWithoutChangeEntity(final IEscalatorInstanceEntity... entities) throws AlarmPersistenceException {
        try {
            final Marshaller marshaller = getMarshaller();

            for (final IEscalatorInstanceEntity e : entities) {
                final Path path = getFile(e);
                final long instanceVersion = e.getVersion();

                Files.createDirectories(path.getParent());

                final FileLockHelper lock = getEntityLock(e).getFileLockHelper();

                lock.lock();

                try {
                    marshaller.marshal(e, path.toFile());

                    // after file was updated: write the unchanged version
                    lock.writeVersion(instanceVersion);
                } finally {
                    try {
                        lock.unlock();
                    } catch (final IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }
            }
        } catch (final JAXBException | IOException ex) {
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }

    @Override
    public EntityLock getEntityLock(final IEscalatorInstanceEntity entity) throws AlarmPersistenceException {
        try {
            // Looks up the lock by the entity's UUID.lock path and creates the plan directory on
            // the way; an IOException from that becomes AlarmPersistenceException. persist,
            // persistWithoutChangeEntity and the deleter all take their file locks through here.
            return this.m_CacheEntityLock.getReadWriteLock(getFileLock(entity));
        } catch (final IOException ex) {
            throw new AlarmPersistenceException(ex);
        }
    }

    /**
     * Fetched once per persist call and reused for every entity in that call.
     */
    private static Marshaller getMarshaller() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(EscalatorInstanceEntity.class);
    }

    private static Unmarshaller getUnmarshaller() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(EscalatorInstanceEntity.class);
    }

    private Path getAndCreateParent(final IEscalatorInstanceEntity entity) throws IOException {
        // Named by String.valueOf of the parent plan, so a null plan yields a folder called
        // "null". The directory is created on each call.
        final Path ret = this.m_Path.resolve(String.valueOf(entity.getParentAlarmPlan()));
        Files.createDirectories(ret);
        return ret;
    }

    private Path getFileLock(final IEscalatorInstanceEntity entity) throws IOException {
        // One lock file per UUID, shared by all its versions, for example base/P1/abc.lock.
        return getAndCreateParent(entity).resolve(entity.getUUID() + ".lock");
    }

    private Path getFile(final IEscalatorInstanceEntity entity) throws IOException {
        // With UUID abc, version 3 and plan P1 this gives base/P1/abc_3, so each version bump
        // yields a new path.
        return getAndCreateParent(entity).resolve(String.format("%s_%d", entity.getUUID(), entity.getVersion()));
    }

    @Override
    public IEscalatorInstanceCriteriaBuilder<IEscalatorInstanceEntity> getCriteriaBuilder() {
        return new CriteriaImpl(this.m_Path);
    }

    /**
     * Being an inner class, it reaches this manager's cache helpers, lock map and file paths.
     * Criteria are collected by the base builder and read back through getOps.
     */
    private class CriteriaImpl extends EscalatorInstanceCriteriaBuilderImpl<IEscalatorInstanceEntity> {

        private final Path m_BasePath;

        private CriteriaImpl(final Path path) {
            this.m_BasePath = path;
        }

        @Override
        public Fetcher<IEscalatorInstanceEntity> fetcher() {
            return new Fetcher<IEscalatorInstanceEntity>() {
                @Override
                public IEscalatorInstanceEntity fetchOne() throws CriteriaException {
                    // Runs a full fetch and then allows at most one result: none gives null, one
                    // gives that entity, and two or more throw CriteriaException stating the
                    // count.
                    final Collection<IEscalatorInstanceEntity> fetch = fetch();

                    final IEscalatorInstanceEntity ret;
                    if (fetch.isEmpty()) {
                        ret = null;
                    } else if (fetch.size() == 1) {
                        ret = fetch.iterator().next();
                    } else {
                        throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size() + " results.");
                    }

                    return ret;
                }

                @Override
                public Collection<IEscalatorInstanceEntity> fetch() throws CriteriaException {
                    final Collection<IEscalatorInstanceEntity> ret = new ArrayList<>();

                    final AlarmDirectoryTraverseHelper.FileFinder fileFinder;
                    final ArrayList<Path> basePaths = new ArrayList<>();

                    // A UUID criterion narrows which lock files the walk matches. Without one,
                    // every instance lock file under the base path is a candidate.
                    final ICriteria critUuid = getByUuid();
                    if (null != critUuid) {
                        final String uuid = (String) critUuid.getOperands()[0].getValue();

                        // Only an EQUALS criterion on "version" counts, and only when a UUID is
                        // also given. The first match wins, and null is returned when there is
                        // none.
                        final ICriteria critVersion = Iterables.find(CriteriaImpl.this.getOps(), new Predicate<ICriteria>() {
                            @Override
                            public boolean apply(final ICriteria crit) {
                                return (crit.getType() == CriteriaType.EQUALS) && "version".equals(crit.getPropertyName());
                            }
                        }, null);

                        if (critVersion != null) {
                            final ICriteriaOperand.LongOperand op = (ICriteriaOperand.LongOperand) critVersion.getOperands()[0];

                            final String key = computeCacheKey(CACHE_PREFIX, uuid, op.getValue());
                            final IAlarmSystemEntity fromCacheIfPresent = getFromCacheIfPresent(key);

                            // A cache hit for the exact UUID and version is returned at once as a
                            // one-element result, with no directory walk.
                            if (fromCacheIfPresent != null) {
                                return Collections.singleton((IEscalatorInstanceEntity) fromCacheIfPresent);
                            }

                            fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidAndVersionLockFiles(PersistenceManagerEscalatorInstance.this.m_CacheEntityLock, uuid, op.getValue());
                        } else {
                            fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidLockFiles(PersistenceManagerEscalatorInstance.this.m_CacheEntityLock, uuid);
                        }
                    } else {
                        fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceLockFiles(PersistenceManagerEscalatorInstance.this.m_CacheEntityLock);
                    }

                    // Same lookup for the parent plan. Its string operand is used as a
                    // subdirectory name, so the walk covers only base/P1 instead of the whole
                    // tree.
                    final ICriteria critParent = Iterables.find(CriteriaImpl.this.getOps(), new Predicate<ICriteria>() {
                        @Override
                        public boolean apply(final ICriteria crit) {
                            return (crit.getType() == CriteriaType.EQUALS) && "parentAlarmPlan".equals(crit.getPropertyName());
                        }
                    }, null);

                    if (critParent != null) {
                        final ICriteriaOperand.StringOperand op = (ICriteriaOperand.StringOperand) critParent.getOperands()[0];

                        basePaths.add(CriteriaImpl.this.m_BasePath.resolve(op.getValue()));
                    } else {
                        basePaths.add(CriteriaImpl.this.m_BasePath);
                    }

                    try {
                        // Unmarshaller is NOT thread safe. Create single local instance.
                        final Unmarshaller unmarshaller = getUnmarshaller();

                        for (final Path path : basePaths) {
                            // A plan with no folder yields no candidates rather than an error.
                            if (Files.exists(path)) {
                                Files.walkFileTree(path, fileFinder);

                                // Each PathHolder carries a UUID and a version found by the walk.
                                // Entities that resolve to null are skipped.
                                for (final AlarmDirectoryTraverseHelper.PathHolder pathHolder : fileFinder.getPathHolderList()) {
                                    final IEscalatorInstanceEntity unmarshalledEntity = this.getUnmarshalledEntity(pathHolder, unmarshaller);

                                    if (unmarshalledEntity != null) {
                                        ret.add(unmarshalledEntity);
                                    }
                                }
                            }
                        }
                    } catch (IOException | JAXBException | AlarmException ex) {
                        throw new CriteriaException("Error while retrieving entities", ex);
                    }

                    // Every criterion is applied again in memory, including UUID, version and
                    // parent already used to narrow the walk. Predicates.and of an empty
                    // collection keeps everything.
                    final Collection<Predicate<IEscalatorInstanceEntity>> predicates = PredicatesEscalatorInstanceEntity.getPredicates(CriteriaImpl.this.getOps());

                    final ArrayList<IEscalatorInstanceEntity> newArrayList = Lists.newArrayList(Iterables.filter(ret, Predicates.and(predicates)));

                    return removeOldVersions(newArrayList);
                }

                // Compares by version only; used to pick the newest entity per UUID.
                final Ordering<IEscalatorInstanceEntity> o = new Ordering<IEscalatorInstanceEntity>() {
                    @Override
                    public int compare(final IEscalatorInstanceEntity left, final IEscalatorInstanceEntity right) {
                        return Longs.compare(left.getVersion(), right.getVersion());
                    }
                };

                // remove old versions from list
                private Collection<IEscalatorInstanceEntity> removeOldVersions(final ArrayList<IEscalatorInstanceEntity> newArrayList) {
                    // Groups by UUID and keeps the highest version in each group. For abc v2, abc
                    // v3 and def v1 the result is abc v3 and def v1, in the order each UUID first
                    // appears.
                    final ImmutableListMultimap<String, IEscalatorInstanceEntity> index = Multimaps.index(newArrayList, new Function<IEscalatorInstanceEntity, String>() {
                        @Override
                        public String apply(final IEscalatorInstanceEntity input) {
                            return input.getUUID();
                        }
                    });

                    return Lists.newArrayList(Iterables.transform(index.asMap().values(), new Function<Collection<IEscalatorInstanceEntity>, IEscalatorInstanceEntity>() {
                        @Override
                        public IEscalatorInstanceEntity apply(final Collection<IEscalatorInstanceEntity> input) {
                            return o.max(input);
                        }
                    }));
                }

                private IEscalatorInstanceEntity getUnmarshalledEntity(final AlarmDirectoryTraverseHelper.PathHolder pathHolder, final Unmarshaller unmarshaller) throws AlarmException {
                    // Keyed by the version the walk found, so an entity already loaded at that
                    // version is not read from disk again.
                    final String key = computeCacheKey(CACHE_PREFIX, pathHolder.getUUID(), pathHolder.getVersion());
                    final IAlarmSystemEntity ifPresent = getFromCacheIfPresent(key);

                    final IEscalatorInstanceEntity ret;

                    if (ifPresent != null) {
                        ret = (IEscalatorInstanceEntity) ifPresent;
                    } else {
                        // Inside the callable, a JAXB parse failure is reported as
                        // RepeatableBackendAlarmException and an IO failure as a plain
                        // AlarmException. Whatever leaves Repeat.it reaches fetch and becomes
                        // CriteriaException.
                        ret = Repeat.it(new Repeat.AlarmCallable<IEscalatorInstanceEntity>() {
                            @Override
                            public IEscalatorInstanceEntity call() throws AlarmException, RepeatableBackendAlarmException {
                                try {
                                    // The newest version file is looked up again at read time
                                    // through the lock map, so the file read may be newer than the
                                    // holder's version. If no file is found, the result is null.
                                    final Path pathFound = AlarmDirectoryTraverseHelper.findPathWithNewestVersion(pathHolder, PersistenceManagerEscalatorInstance.this.m_CacheEntityLock);

                                    final IEscalatorInstanceEntity ret;
                                    if (pathFound != null) {
                                        // A null from readFile also yields null, which fetch
                                        // skips.
                                        final String content = FileOperationHelper.readFile(pathFound);
                                        if (content != null) {
                                            final StringReader reader = new StringReader(content);
                                            final IEscalatorInstanceEntity entity = (EscalatorInstanceEntity) unmarshaller.unmarshal(reader);

                                            ret = entity;
                                        } else {
                                            ret = null;
                                        }
                                    } else {
                                        ret = null;
                                    }

                                    return ret;
                                } catch (final IOException ex) {
                                    throw new AlarmException(ex);
                                } catch (final JAXBException ex) {
                                    throw new RepeatableBackendAlarmException(ex);
                                }
                            }
                        });
                        // Cached under the version carried by the loaded entity, which can differ
                        // from the holder's version used for the lookup above.
                        addToCacheUnderOwnVersion(CACHE_PREFIX, ret);
                    }

                    return ret;
                }
            };
        }

        @Override
        public Deleter<IEscalatorInstanceEntity> deleter() {
            return new Deleter<IEscalatorInstanceEntity>() {
                @Override
                public Collection<IEscalatorInstanceEntity> delete() throws CriteriaException {
                    // Targets exactly what a fetch with the same criteria returns, so only the
                    // newest version of each matching UUID is deleted.
                    final Collection<IEscalatorInstanceEntity> fetch = CriteriaImpl.this.fetcher().fetch();

                    try {
                        for (final IEscalatorInstanceEntity e : fetch) {
                            final Path pathFile = getFile(e);

                            final FileLockHelper lock = getEntityLock(e).getFileLockHelper();

                            try {
                                lock.lock();

                                // The lock is marked for deletion while held, before the data file
                                // is removed.
                                lock.markForDeletion();

                                Files.deleteIfExists(pathFile);

                                final String key = computeCacheKey(CACHE_PREFIX, e.getUUID(), e.getVersion());
                                removeFromCache(key);
                            } finally {
                                try {
                                    lock.unlock();
                                } catch (final IOException ex) {
                                    FileLockHelper.logExceptionUnlock(ex);
                                }
                            }
                        }

                        // Returns the fetched entities, including any whose file was already gone,
                        // since deleteIfExists does not fail on a missing file.
                        return fetch;
                    } catch (IOException | AlarmPersistenceException ex) {
                        // A failure stops the loop; entities handled before it stay deleted and
                        // out of the cache.
                        throw new CriteriaException("Error while deleting entities", ex);
                    }
                }
            };
        }
    }
}

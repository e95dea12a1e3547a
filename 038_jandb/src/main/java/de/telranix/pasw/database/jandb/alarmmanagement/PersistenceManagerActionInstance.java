/*
 * Stores action instance entities as one XML file per version, in one directory per parent alarm
 * plan. Each UUID has a lock file that records its current version. persist writes a new version
 * under an optimistic check, while persistWithoutChangeEntity rewrites the given version as it is.
 * The criteria builder's fetcher walks the lock files, reads the newest file per match and filters
 * in memory, and its deleter removes what a fetch returns. Entities that are read or written go
 * into the shared cache under prefix, UUID and version; deletes remove them again. Only the
 * persist methods and setServerId hold the manager monitor; fetch and delete do not.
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
import de.telranix.pasw.alarm.criteria.IActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.impl.ActionInstanceCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.ActionInstanceEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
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
 * Filesystem persistence handler for: {@link IActionInstanceEntity}
 * <p>
 * Each entity is stored as XML in {@code <path>/<parentAlarmPlan>/<uuid>_<version>}, next to a
 * {@code <uuid>.lock} file that holds its current version.
 */
public class PersistenceManagerActionInstance extends PersistenceManagerBase implements IPersistenceManagerActionInstance {

    /**
     * Prefix of every cache key of this manager; version 3 of UUID abc is cached as
     * ActionInstance_abc_3.
     */
    private static final String CACHE_PREFIX = "ActionInstance";

    /**
     * Sentinel meaning no server id is set; persist refuses to run while m_ServerId equals it,
     * including after setServerId("N/A").
     */
    private static final String SERVER_NOT_SET = "N/A";
    private String m_ServerId = SERVER_NOT_SET;

    /**
     * Lock cache for entities.
     */
    private final ICacheEntityLock m_CacheEntityLock = new CacheEntityLockImpl();

    /**
     * Root of all alarm plan directories; it is created in the constructor and is the base of
     * every criteria query.
     */
    private final Path m_Path;

    /**
     * Constructs a new persistence manager for {@link IActionInstanceEntity}.
     *
     * @param path The base directory where all files should be created (will be created if it does not exist).
     * @param cache A shared (global) cache instance.
     *
     * @throws IOException If could not create path.
     */
    public PersistenceManagerActionInstance(final Path path, final AlarmSystemEntityCache cache) throws IOException {
        super(cache);

        this.m_Path = path;

        // An existing directory is accepted; if it cannot be created, the IOException leaves the
        // constructor.
        Files.createDirectories(this.m_Path);
    }

    @Override
    public IActionInstanceEntity createNew() {
        final IActionInstanceEntity inst = new ActionInstanceEntity();

        inst.setUUID(Tools.newUUID());

        // Timestamps are stored in nanoseconds.
        final long now = System.currentTimeMillis() * 1000000L;

        // Created and updated get the same value; with currentTimeMillis at 1,700 both become
        // 1,700,000,000, so only millisecond precision is kept.
        inst.setCreated(now);
        inst.setUpdated(now);

        return inst;
    }

    @Override
    public synchronized void setServerId(final String serverId) {
        // Shares the manager monitor with persist, so the id cannot change while a persist is
        // running.
        this.m_ServerId = serverId;
    }

    @Override
    public synchronized void persist(final IActionInstanceEntity... entities) throws AlarmPersistenceException {
        // Checked before any file is touched, so without a server id nothing is written.
        if (SERVER_NOT_SET.equals(this.m_ServerId)) {
            throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
        }

        try {
            final Marshaller marshaller = getMarshaller();

            // Entities are handled one after another. A failure stops the loop, and entities
            // earlier in the array stay written with their new versions.
            for (final IActionInstanceEntity e : entities) {
                // Resolved while the entity still carries its loaded version, so this is the file
                // to delete once the new one is in place.
                final Path pathOfOldVersion = getFile(e);

                // For an entity loaded as version 3, the lock file must still read 3, and the new
                // file becomes <uuid>_4.
                final long oldInstanceVersion = e.getVersion();

                Files.createDirectories(pathOfOldVersion.getParent());

                // getEntityLock resolves <uuid>.lock in the plan directory and obtains the lock
                // for it from the lock cache.
                final FileLockHelper lock = getEntityLock(e).getFileLockHelper();

                // Taken before the version is read, so the check, both writes and the delete run
                // while this lock is held.
                lock.lock();

                try {
                    // Optimistic lock check against the version in the lock file.
                    if (oldInstanceVersion != lock.readVersion()) {
                        // Nothing has changed yet when this is thrown, so the entity keeps its
                        // loaded version; the finally block still releases the lock.
                        throw new AlarmPersistenceOptimisticLockException();
                    }

                    // The version moves up before getFile is called again, so the path below names
                    // the new version.
                    final long newInstanceVersion = e.incrAndGetVersion();
                    e.setUpdated(System.currentTimeMillis() * 1000000L);
                    e.setChangedByServer(this.m_ServerId);

                    final Path path = getFile(e);

                    // First the new file, then the version in the lock file, then the old file goes.
                    try {
                        marshaller.marshal(e, path.toFile());

                        // Only after this write does the lock file show the new version to the
                        // next check.
                        lock.writeVersion(newInstanceVersion);
                    } catch (final JAXBException | IOException ex) {
                        // A failed write restores the loaded version, so a retry passes the check.
                        e.setVersion(oldInstanceVersion);
                        throw ex;
                    }
                    // Runs only after both writes have succeeded; an IOException here leaves the
                    // new version committed and skips the cache update below.
                    Files.deleteIfExists(pathOfOldVersion);

                    // The old version's key is dropped and the entity itself is cached under the
                    // new one, so a fetch by UUID and version 4 then hits the cache.
                    final String keyOld = computeCacheKey(CACHE_PREFIX, e.getUUID(), oldInstanceVersion);
                    removeFromCache(keyOld);

                    final String keyNew = computeCacheKey(CACHE_PREFIX, e.getUUID(), newInstanceVersion);
                    addToCache(keyNew, e);
                } finally {
                    try {
                        // An unlock failure is only logged, so it neither replaces an exception
                        // from the try block nor fails a finished write.
                        lock.unlock();
                    } catch (final IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }
            }
        } catch (final JAXBException | IOException ex) {
            // JAXB and IO failures from any entity surface as one AlarmPersistenceException.
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }

    @Override
    public synchronized void persistWithoutChangeEntity(final IActionInstanceEntity... entities) throws AlarmPersistenceException {
        // Writes each entity to the file of its current version and sets the lock file to that
        // version. Unlike persist, it skips the server id check, version check, version increment,
        // timestamp and server updates, old-file delete and cache update.
        try {
            final Marshaller marshaller = getMarshaller();

            for (final IActionInstanceEntity e : entities) {
                final Path path = getFile(e);
                final long instanceVersion = e.getVersion();

                Files.createDirectories(path.getParent());

                final FileLockHelper lock = getEntityLock(e).getFileLockHelper();

                lock.lock();

                try {
                    // An existing file of the same version is overwritten; files of other versions
                    // are left as they are.
                    marshaller.marshal(e, path.toFile());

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
    public EntityLock getEntityLock(final IActionInstanceEntity entity) throws AlarmPersistenceException {
        try {
            // A lock file path is resolved, and its plan directory created if missing, on every
            // call; IO errors become AlarmPersistenceException.
            return this.m_CacheEntityLock.getReadWriteLock(getFileLock(entity));
        } catch (final IOException ex) {
            throw new AlarmPersistenceException(ex);
        }
    }

    private static Marshaller getMarshaller() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(ActionInstanceEntity.class);
    }

    private static Unmarshaller getUnmarshaller() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(ActionInstanceEntity.class);
    }

    /**
     * getFileLock and getFile both go through here, so every path lookup also creates the plan
     * directory.
     */
    private Path getAndCreateParent(final IActionInstanceEntity entity) throws IOException {
        // One directory per parent alarm plan.
        final Path ret = this.m_Path.resolve(String.valueOf(entity.getParentAlarmPlan()));
        Files.createDirectories(ret);
        return ret;
    }

    private Path getFileLock(final IActionInstanceEntity entity) throws IOException {
        return getAndCreateParent(entity).resolve(entity.getUUID() + ".lock");
    }

    private Path getFile(final IActionInstanceEntity entity) throws IOException {
        // UUID abc at version 4 maps to <path>/<plan>/abc_4; the version is read at call time, so
        // calls before and after an increment give different files.
        return getAndCreateParent(entity).resolve(String.format("%s_%d", entity.getUUID(), entity.getVersion()));
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstanceEntity> getCriteriaBuilder() {
        // Each call returns a new builder instance over the same root directory.
        return new CriteriaImpl(this.m_Path);
    }

    /**
     * Criteria builder whose fetcher and deleter work directly on the files below m_BasePath and
     * on the shared cache.
     */
    private class CriteriaImpl extends ActionInstanceCriteriaBuilderImpl<IActionInstanceEntity> {

        private final Path m_BasePath;

        private CriteriaImpl(final Path path) {
            this.m_BasePath = path;
        }

        @Override
        public Fetcher<IActionInstanceEntity> fetcher() {
            return new Fetcher<IActionInstanceEntity>() {
                @Override
                public IActionInstanceEntity fetchOne() throws CriteriaException {
                    final Collection<IActionInstanceEntity> fetch = fetch();

                    final IActionInstanceEntity ret;
                    // Empty gives null, one gives that entity, and two or more throw
                    // CriteriaException; since fetch keeps one version per UUID, several versions
                    // of one UUID count as one.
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
                public Collection<IActionInstanceEntity> fetch() throws CriteriaException {
                    final Collection<IActionInstanceEntity> ret = new ArrayList<>();

                    final AlarmDirectoryTraverseHelper.FileFinder fileFinder;
                    final ArrayList<Path> basePaths = new ArrayList<>();

                    // File lookup narrows from UUID plus version, to UUID only, to all lock files,
                    // depending on which EQUALS criteria are present.
                    final ICriteria critUuid = getByUuid();
                    if (null != critUuid) {
                        // Only the first operand of the UUID criterion is used, cast to String.
                        final String uuid = (String) critUuid.getOperands()[0].getValue();

                        // With the default null, find returns the first EQUALS criterion on
                        // "version", or null if there is none.
                        final ICriteria critVersion = Iterables.find(CriteriaImpl.this.getOps(), new Predicate<ICriteria>() {
                            @Override
                            public boolean apply(final ICriteria crit) {
                                return (crit.getType() == CriteriaType.EQUALS) && "version".equals(crit.getPropertyName());
                            }
                        }, null);

                        if (critVersion != null) {
                            final ICriteriaOperand.LongOperand op = (ICriteriaOperand.LongOperand) critVersion.getOperands()[0];

                            // UUID abc with version 3 gives the key ActionInstance_abc_3. A cache
                            // hit returns that single entity at once, before the file walk and
                            // before any other criterion, parentAlarmPlan included, is applied.
                            final String key = computeCacheKey(CACHE_PREFIX, uuid, op.getValue());
                            final IAlarmSystemEntity fromCacheIfPresent = getFromCacheIfPresent(key);

                            if (fromCacheIfPresent != null) {
                                return Collections.singleton((IActionInstanceEntity) fromCacheIfPresent);
                            }

                            // On a cache miss, the finder looks only for lock files of that UUID
                            // and version.
                            fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidAndVersionLockFiles(PersistenceManagerActionInstance.this.m_CacheEntityLock, uuid, op.getValue());
                        } else {
                            fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidLockFiles(PersistenceManagerActionInstance.this.m_CacheEntityLock, uuid);
                        }
                    } else {
                        // Without a UUID criterion, every lock file below the base path is a
                        // candidate.
                        fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceLockFiles(PersistenceManagerActionInstance.this.m_CacheEntityLock);
                    }

                    final ICriteria critParent = Iterables.find(CriteriaImpl.this.getOps(), new Predicate<ICriteria>() {
                        @Override
                        public boolean apply(final ICriteria crit) {
                            return (crit.getType() == CriteriaType.EQUALS) && "parentAlarmPlan".equals(crit.getPropertyName());
                        }
                    }, null);

                    // An EQUALS criterion on parentAlarmPlan limits the walk to that plan's
                    // subdirectory; otherwise the whole tree is walked.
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
                            // A plan directory that does not exist yields no results rather than
                            // an error.
                            if (Files.exists(path)) {
                                Files.walkFileTree(path, fileFinder);

                                // The finder collects its matches during the walk, and this loop
                                // reads them back afterwards.
                                for (final AlarmDirectoryTraverseHelper.PathHolder pathHolder : fileFinder.getPathHolderList()) {
                                    // Each match is taken from the cache or read from disk; a null
                                    // result is skipped.
                                    final IActionInstanceEntity unmarshalledEntity = this.getUnmarshalledEntity(pathHolder, unmarshaller);

                                    if (unmarshalledEntity != null) {
                                        ret.add(unmarshalledEntity);
                                    }
                                }
                            }
                        }
                    } catch (IOException | JAXBException | AlarmException ex) {
                        throw new CriteriaException("Error while retrieving entities", ex);
                    }

                    // Every criterion, including those used above to choose files, is applied
                    // again as an in-memory predicate on the loaded entities.
                    final Collection<Predicate<IActionInstanceEntity>> predicates = PredicatesActionInstanceEntity.getPredicates(CriteriaImpl.this.getOps());

                    // With no criteria, Predicates.and over an empty collection keeps every
                    // entity.
                    final ArrayList<IActionInstanceEntity> newArrayList = Lists.newArrayList(Iterables.filter(ret, Predicates.and(predicates)));

                    // Keeps the newest matching version per UUID.
                    return removeOldVersions(newArrayList);
                }

                // Compares by version only, so max picks the entity with the highest version.
                final Ordering<IActionInstanceEntity> o = new Ordering<IActionInstanceEntity>() {
                    @Override
                    public int compare(final IActionInstanceEntity left, final IActionInstanceEntity right) {
                        return Longs.compare(left.getVersion(), right.getVersion());
                    }
                };

                private Collection<IActionInstanceEntity> removeOldVersions(final ArrayList<IActionInstanceEntity> newArrayList) {
                    // Groups the filtered entities by UUID, keeping their order within each group.
                    final ImmutableListMultimap<String, IActionInstanceEntity> index = Multimaps.index(newArrayList, new Function<IActionInstanceEntity, String>() {
                        @Override
                        public String apply(final IActionInstanceEntity input) {
                            return input.getUUID();
                        }
                    });

                    // Versions 2 and 5 of abc plus version 1 of def give [abc v5, def v1]; UUIDs
                    // appear in the order they were first met.
                    return Lists.newArrayList(Iterables.transform(index.asMap().values(), new Function<Collection<IActionInstanceEntity>, IActionInstanceEntity>() {
                        @Override
                        public IActionInstanceEntity apply(final Collection<IActionInstanceEntity> input) {
                            return o.max(input);
                        }
                    }));
                }

                private IActionInstanceEntity getUnmarshalledEntity(final AlarmDirectoryTraverseHelper.PathHolder pathHolder, final Unmarshaller unmarshaller) throws AlarmException {
                    // The cache is checked under the UUID and version the finder recorded, before
                    // any file is read.
                    final String key = computeCacheKey(CACHE_PREFIX, pathHolder.getUUID(), pathHolder.getVersion());
                    final IAlarmSystemEntity ifPresent = getFromCacheIfPresent(key);

                    final IActionInstanceEntity ret;

                    if (ifPresent != null) {
                        ret = (IActionInstanceEntity) ifPresent;
                    } else {
                        ret = Repeat.it(new Repeat.AlarmCallable<IActionInstanceEntity>() {
                            @Override
                            public IActionInstanceEntity call() throws AlarmException, RepeatableBackendAlarmException {
                                try {
                                    // The newest version file for the found lock file is resolved
                                    // with the lock cache; a missing path or null content yields
                                    // null.
                                    final Path pathFound = AlarmDirectoryTraverseHelper.findPathWithNewestVersion(pathHolder, PersistenceManagerActionInstance.this.m_CacheEntityLock);

                                    final IActionInstanceEntity ret;
                                    if (pathFound != null) {
                                        final String content = FileOperationHelper.readFile(pathFound);
                                        if (content != null) {
                                            final StringReader reader = new StringReader(content);
                                            // A StringReader over the whole file content feeds the
                                            // unmarshaller that fetch passed in.
                                            final IActionInstanceEntity entity = (ActionInstanceEntity) unmarshaller.unmarshal(reader);

                                            ret = entity;
                                        } else {
                                            ret = null;
                                        }
                                    } else {
                                        ret = null;
                                    }

                                    return ret;
                                } catch (final IOException ex) {
                                    // IO errors become AlarmException and JAXB errors
                                    // RepeatableBackendAlarmException, so Repeat.it receives the
                                    // two as different exception types.
                                    throw new AlarmException(ex);
                                } catch (final JAXBException ex) {
                                    throw new RepeatableBackendAlarmException(ex);
                                }
                            }
                        });
                        // Cached under the UUID and version taken from the file content, not under
                        // the finder's key; a null result is not cached.
                        addToCacheUnderOwnVersion(CACHE_PREFIX, ret);
                    }

                    return ret;
                }
            };
        }

        @Override
        public Deleter<IActionInstanceEntity> deleter() {
            return new Deleter<IActionInstanceEntity>() {
                @Override
                public Collection<IActionInstanceEntity> delete() throws CriteriaException {
                    // Runs the full fetch first, so it deletes exactly what a fetcher with the
                    // same criteria returns, which is the newest matching version per UUID.
                    final Collection<IActionInstanceEntity> fetch = CriteriaImpl.this.fetcher().fetch();

                    try {
                        for (final IActionInstanceEntity e : fetch) {
                            final Path pathFile = getFile(e);

                            final FileLockHelper lock = getEntityLock(e).getFileLockHelper();

                            try {
                                lock.lock();

                                // markForDeletion is called on the lock file while the lock is
                                // held, before the version file is removed.
                                lock.markForDeletion();

                                // Only the file of the fetched version is deleted; files of other
                                // versions stay in place.
                                Files.deleteIfExists(pathFile);

                                final String key = computeCacheKey(CACHE_PREFIX, e.getUUID(), e.getVersion());
                                // Dropping this version's key makes later fetches by this UUID and
                                // version miss the cache.
                                removeFromCache(key);
                            } finally {
                                try {
                                    lock.unlock();
                                } catch (final IOException ex) {
                                    FileLockHelper.logExceptionUnlock(ex);
                                }
                            }
                        }

                        // Returns the entities as they were fetched before deletion; an error
                        // stops the loop, and the entities handled before it are already deleted.
                        return fetch;
                    } catch (IOException | AlarmPersistenceException ex) {
                        throw new CriteriaException("Error while deleting entities", ex);
                    }
                }
            };
        }
    }
}

/*
 * Stores emitter-instance entities as XML files in one directory, one file per UUID and version,
 * named like "UUID_version", plus a "UUID.lock" file per entity that serialises writers and
 * records the current version. persist needs setServerId to have been called first. It checks the
 * loaded version against the lock file, writes the next version's file, records that version in
 * the lock, deletes the previous file and moves the entity to its new cache key. The criteria
 * builder's fetcher finds lock files in the directory, reads each entity through the shared cache
 * or from its newest file, filters by the criteria, and keeps the highest version per UUID. The
 * deleter runs that fetch and then removes each result's file and cache entry under its lock.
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
import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.impl.EmitterInstanceCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.EmitterInstanceEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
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
 * Jandb implementation of {@link IPersistenceManagerEmitterInstance}.
 */
public class PersistenceManagerEmitterInstance extends PersistenceManagerBase implements IPersistenceManagerEmitterInstance {

    /**
     * Prefix that computeCacheKey combines with a UUID and a version to form every cache key used
     * here.
     */
    private static final String CACHE_PREFIX = "EmitterInstance";
    /**
     * Sentinel for "no server ID yet". persist refuses to run while the ID equals it, including
     * when setServerId is passed this same text.
     */
    private static final String SERVER_NOT_SET = "N/A";

    /**
     * Not final. Reads in persist and writes in setServerId are both synchronized on this
     * instance.
     */
    private String m_ServerId;
    /**
     * One lock cache for this manager, shared by writes, the deleter and the fetcher's file
     * finders. Readers and writers of the same UUID therefore meet on the same lock object.
     */
    private final ICacheEntityLock m_CacheEntityLock;

    /**
     * Root directory. getFile and getFileLock resolve names directly under it, so it is the parent
     * of every entity and lock file.
     */
    private final Path m_Path;

    //~--- constructors -------------------------------------------------------------------

    public PersistenceManagerEmitterInstance(
            final Path path,
            final AlarmSystemEntityCache alarmSystemEntityCache
            )
            throws IOException {
        super(alarmSystemEntityCache);

        this.m_ServerId = SERVER_NOT_SET;
        this.m_CacheEntityLock = new CacheEntityLockImpl();
        this.m_Path = path;

        // Creates the directory and any missing parents. An existing directory is not an error;
        // other I/O failures propagate out of the constructor.
        Files.createDirectories(m_Path);
    }

    @Override
    public IEmitterInstanceEntity createNew() {
        final IEmitterInstanceEntity ret = new EmitterInstanceEntity();

        // Only the UUID and timestamps are set; the version keeps whatever default the entity
        // class gives it.
        ret.setUUID(Tools.newUUID());

        // Milliseconds scaled to nanoseconds, so the resolution stays one millisecond. For
        // example, 1,500 ms becomes 1,500,000,000. The product fits in a long for current clock
        // values.
        final long now = System.currentTimeMillis() * 1000000L;

        ret.setCreated(now);
        ret.setUpdated(now);

        return ret;
    }

    //~--- set methods --------------------------------------------------------------------

    public synchronized void setServerId(final String serverId) {
        // Synchronized with persist, so a new ID is never seen partway through a batch.
        this.m_ServerId = serverId;
    }

    //~--- methods ------------------------------------------------------------------------

    @Override
    public synchronized void persist(final IEmitterInstanceEntity... entities) throws AlarmPersistenceException {
        // Checked once per call, before any entity is touched.
        if (SERVER_NOT_SET.equals(m_ServerId)) {
            throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
        }

        try {
            // One marshaller serves the whole batch.
            final Marshaller marshaller = getMarshaller();
            for (final IEmitterInstanceEntity iEmitterInstanceEntity : entities) {
                // Taken before the version is incremented, so this names the file of the version
                // the caller loaded. For example, "abc_3" is removed after "abc_4" is written.
                final Path pathOfOldVersion = getFile(iEmitterInstanceEntity);
                final long oldInstanceVersion = iEmitterInstanceEntity.getVersion();

                // The parent is m_Path itself; this recreates it if it was removed after
                // construction.
                Files.createDirectories(pathOfOldVersion.getParent());

                // The lock is keyed by the version-independent UUID.lock file, so all versions of
                // one entity share it.
                final FileLockHelper lock = getEntityLock(iEmitterInstanceEntity).getFileLockHelper();

                lock.lock();

                try {
                    // Optimistic check. Two callers that both loaded version 3 compete: the first
                    // writes 4 and sets the lock to 4, and the second then reads 4, which is not
                    // 3, and throws. The finally block still unlocks. Entities earlier in the same
                    // batch stay written, because each one commits inside its own loop pass.
                    if (oldInstanceVersion != lock.readVersion()) {
                        throw new AlarmPersistenceOptimisticLockException();
                    }

                    // Mutates the caller's entity, for example from 3 to 4. The catch below undoes
                    // this if the write fails.
                    final long newInstanceVersion = iEmitterInstanceEntity.incrAndGetVersion();

                    iEmitterInstanceEntity.setUpdated(System.currentTimeMillis() * 1000000L);
                    iEmitterInstanceEntity.setChangedByServer(m_ServerId);

                    // Recomputed after the increment, so it names the new version's file, such as
                    // "abc_4".
                    final Path path = getFile(iEmitterInstanceEntity);

                    try {
                        marshaller.marshal(iEmitterInstanceEntity, path.toFile());

                        /**
                         * Update version number, only if persist marshal was successful.
                         */
                        lock.writeVersion(newInstanceVersion);
                    } catch (final JAXBException | IOException ex) {
                        // A failed write restores the loaded version, so a retry passes the check.
                        iEmitterInstanceEntity.setVersion(oldInstanceVersion);
                        // Rethrown so the outer catch wraps it. The lock file still holds the old
                        // version, because writeVersion was never reached.
                        throw ex;
                    }

                    // Runs only after the new file and the lock version are both written. On an
                    // entity's first persist there may be no old file, which deleteIfExists
                    // tolerates.
                    Files.deleteIfExists(pathOfOldVersion);

                    final String keyOld = computeCacheKey(CACHE_PREFIX, iEmitterInstanceEntity.getUUID(), oldInstanceVersion);

                    // Drops the entry under the old version, so later lookups with that version
                    // miss and read from disk.
                    removeFromCache(keyOld);

                    final String keyNew = computeCacheKey(CACHE_PREFIX, iEmitterInstanceEntity.getUUID(), newInstanceVersion);

                    // Registers the same object, now at the new version, so fetches by UUID and
                    // version hit the cache.
                    addToCache(keyNew, iEmitterInstanceEntity);
                }
                finally {
                    // An unlock failure is only logged, so it never replaces an exception already
                    // leaving the try block.
                    try {
                        lock.unlock();
                    }
                    catch (final IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }

            }
        }
        catch (final JAXBException | IOException ex) {
            // Wraps I/O and JAXB failures from any entity in the batch. Entities handled before
            // the failure remain persisted.
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }

    /**
     * Writes each entity at its current version with no server-ID check, no version comparison and
     * no increment. It stamps that version into the lock file and leaves other version files and
     * the cache untouched.
     */
    @Override
    public synchronized void persistWithoutChangeEntity(final IEmitterInstanceEntity... entities) throws AlarmPersistenceException {
        try {
            final Marshaller marshaller = getMarshaller();
            for (final IEmitterInstanceEntity iEmitterInstanceEntity : entities) {
                final Path path = getFile(iEmitterInstanceEntity);
                final long instanceVersion = iEmitterInstanceEntity.getVersion();

                Files.createDirectories(path.getParent());

                final FileLockHelper lock = getEntityLock(iEmitterInstanceEntity).getFileLockHelper();

                lock.lock();
                try {
                    marshaller.marshal(iEmitterInstanceEntity, path.toFile());

                    lock.writeVersion(instanceVersion);
                }
                finally {
                    try {
                        lock.unlock();
                    }
                    catch (final IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }
            }
        }
        catch (final JAXBException | IOException ex) {
            throw new AlarmPersistenceException("Exception during persist", ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntityLock getEntityLock(final IEmitterInstanceEntity entity) throws AlarmPersistenceException {
        // Delegates to the lock cache using the entity's lock-file path. I/O failures are
        // rewrapped as persistence exceptions for callers of the interface.
        try {
            return m_CacheEntityLock.getReadWriteLock(getFileLock(entity));
        }
        catch (final IOException ex) {
            throw new AlarmPersistenceException(ex);
        }
    }

    //~--- get methods --------------------------------------------------------------------

    private static Marshaller getMarshaller() throws JAXBException {
        // Both helpers obtain their JAXB objects from JaxbHelper, keyed by the concrete
        // EmitterInstanceEntity class.
        return JaxbHelper.getMarshallerEntry(EmitterInstanceEntity.class);
    }

    private static Unmarshaller getUnmarshaller() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(EmitterInstanceEntity.class);
    }

    private Path getFileLock(final IEmitterInstanceEntity entity) throws IOException {
        // One lock file per UUID, independent of version; for UUID "abc" it is "abc.lock".
        return m_Path.resolve(entity.getUUID() + ".lock");
    }

    private Path getFile(final IEmitterInstanceEntity entity) throws IOException {
        // Formats UUID and version as "%s_%d", so UUID "abc" at version 4 maps to "abc_4". The
        // result depends on the entity's current version, so it changes when the version does.
        return m_Path.resolve(String.format("%s_%d", entity.getUUID(), entity.getVersion()));
    }

    @Override
    public IEmitterInstanceCriteriaBuilder<IEmitterInstanceEntity> getCriteriaBuilder() {
        // Each call gets a fresh builder bound to this manager's directory, so criteria added to
        // one builder do not leak into another.
        return new CriteriaImpl(m_Path);
    }

    //~--- inner classes ------------------------------------------------------------------

    private class CriteriaImpl extends EmitterInstanceCriteriaBuilderImpl<IEmitterInstanceEntity> {

        /**
         * Directory that fetch walks, captured when the builder is created.
         */
        private final Path m_BasePath;

        //~--- constructors ---------------------------------------------------------------

        private CriteriaImpl(final Path path) {
            super();
            m_BasePath = path;
        }

        //~--- methods --------------------------------------------------------------------

        @Override
        public Fetcher<IEmitterInstanceEntity> fetcher() {
            return new Fetcher<IEmitterInstanceEntity>() {

                // Runs a full fetch and returns null when nothing matches, the single entity when
                // one matches, and throws when several match.
                @Override
                public IEmitterInstanceEntity fetchOne() throws CriteriaException {
                    final Collection<IEmitterInstanceEntity> fetch = this.fetch();
                    final IEmitterInstanceEntity ret;

                    if (fetch.isEmpty()) {
                        ret = null;
                    }
                    else {
                        if (fetch.size() != 1) {
                            throw new CriteriaException("Could not fetch one, result is not unique with "
                                    + fetch.size() + " results.");
                        }
                        else {
                            ret = fetch.iterator().next();
                        }
                    }
                    return ret;
                }

                @Override
                public Collection<IEmitterInstanceEntity> fetch() throws CriteriaException {
                    final Collection<IEmitterInstanceEntity> ret = new ArrayList<>();
                    final ArrayList<Path> basePaths = new ArrayList<>();
                    final AlarmDirectoryTraverseHelper.FileFinder fileFinder;
                    // A UUID criterion narrows the directory walk. Without one, every entity's
                    // lock file is visited.
                    final ICriteria critUuid = getByUuid();

                    if (critUuid != null) {
                        // Assumes the UUID criterion's first operand holds the UUID as a String.
                        final String uuid = (String) critUuid.getOperands()[0].getValue();

                        // Looks only for an EQUALS criterion on "version"; the default null means
                        // no such criterion exists.
                        final ICriteria critVersion =
                                Iterables.find(getOps(), new Predicate<ICriteria>() {
                                    @Override
                                    public boolean apply(ICriteria crit) {
                                        return crit.getType() == CriteriaType.EQUALS
                                                && "version".equals(crit.getPropertyName());
                                    }
                                }, null);

                        if (critVersion != null) {
                            final ICriteriaOperand.LongOperand op = (ICriteriaOperand.LongOperand) critVersion.getOperands()[0];
                            final String key = computeCacheKey(CACHE_PREFIX, uuid, op.getValue());
                            final IAlarmSystemEntity fromCacheIfPresent = getFromCacheIfPresent(key);

                            // A cache hit returns that single entity at once, without reading
                            // files or applying the remaining criteria.
                            if (fromCacheIfPresent != null) {
                                return Collections.singleton((IEmitterInstanceEntity) fromCacheIfPresent);
                            }
                            else {
                                // On a cache miss, the finder is limited to this UUID and version.
                                fileFinder =
                                        AlarmDirectoryTraverseHelper.FileFinder
                                        .getInstanceByUuidAndVersionLockFiles(PersistenceManagerEmitterInstance.this.m_CacheEntityLock,
                                                uuid, op.getValue());
                            }
                        }
                        else {
                            // A UUID without a version lets the finder match every version of that
                            // UUID.
                            fileFinder = AlarmDirectoryTraverseHelper.FileFinder
                                    .getInstanceByUuidLockFiles(PersistenceManagerEmitterInstance.this.m_CacheEntityLock, uuid);
                        }
                    }
                    else {
                        // No UUID criterion, so the finder collects lock files for all entities
                        // under the directory.
                        fileFinder = AlarmDirectoryTraverseHelper.FileFinder
                                .getInstanceLockFiles(PersistenceManagerEmitterInstance.this.m_CacheEntityLock);
                    }

                    /*
                     * Get the files
                     */

                    basePaths.add(m_BasePath);

                    // The unmarshaller is created once and shared by every file read in this
                    // fetch.
                    try {
                        final Unmarshaller unmarshaller = getUnmarshaller();

                        for (final Path path : basePaths) {
                            if (Files.exists(path)) {
                                // The finder acts as the visitor and gathers path holders as it
                                // walks; an absent directory simply yields no entities.
                                Files.walkFileTree(path, fileFinder);

                                for (final AlarmDirectoryTraverseHelper.PathHolder pathHolder : fileFinder.getPathHolderList()) {
                                    final IEmitterInstanceEntity unmarshalledEntity = getUnmarshalledEntity(pathHolder, unmarshaller);
                                    // Entries whose newest file is missing or unreadable come back
                                    // as null and are skipped.
                                    if (unmarshalledEntity != null) {
                                        ret.add(unmarshalledEntity);
                                    }
                                }
                            }
                        }
                    }
                    catch (final IOException | JAXBException | AlarmException ex) {
                        throw new CriteriaException("Error while retrieving entities", ex);
                    }

                    /*
                     * Apply filter criteria
                     */
                    final Collection<Predicate<IEmitterInstanceEntity>> predicates = PredicatesEmitterInstanceEntity.getPredicates(getOps());
                    // All criteria predicates are combined with AND; with no criteria, the empty
                    // AND accepts every entity.
                    final ArrayList<IEmitterInstanceEntity> newArrayList = Lists.newArrayList(Iterables.filter(ret, Predicates.and(predicates)));

                    // Duplicate UUIDs can survive filtering, so only the highest version per UUID
                    // is kept.
                    return removeOldVersions(newArrayList);
                }

                // Orders entities by version number alone. removeOldVersions uses it to pick the
                // newest per UUID.
                final Ordering<IEmitterInstanceEntity> o = new Ordering<IEmitterInstanceEntity>() {

                    @Override
                    public int compare(final IEmitterInstanceEntity left,
                            final IEmitterInstanceEntity right) {
                        return Longs.compare(left.getVersion(), right.getVersion());
                    }
                };

                // Groups entities by UUID in order of first appearance and keeps the maximum
                // version of each group. For example, abc at 3 and abc at 4 plus def at 1 yields
                // abc at 4 and def at 1.
                private Collection<IEmitterInstanceEntity> removeOldVersions(final ArrayList<IEmitterInstanceEntity> newArrayList) {
                    final ImmutableListMultimap<String, IEmitterInstanceEntity> index
                            = Multimaps.index(newArrayList, new Function<IEmitterInstanceEntity, String>() {
                                @Override
                                public String apply(final IEmitterInstanceEntity input) {
                                    return input.getUUID();
                                }
                            });

                    return Lists.newArrayList(
                            Iterables.transform(
                                    index.asMap().values(), new Function<Collection<IEmitterInstanceEntity>, IEmitterInstanceEntity>() {
                                        @Override
                                        public IEmitterInstanceEntity apply(final Collection<IEmitterInstanceEntity> input) {
                                            return o.max(input);
                                        }
                                    }));
                }

                private IEmitterInstanceEntity getUnmarshalledEntity(final AlarmDirectoryTraverseHelper.PathHolder pathHolder,
                        final Unmarshaller unmarshaller) throws AlarmException {
                    // The cache is checked with the UUID and version found during the directory
                    // walk.
                    final String key = computeCacheKey(CACHE_PREFIX, pathHolder.getUUID(), pathHolder.getVersion());
                    final IEmitterInstanceEntity ret;

                    final IAlarmSystemEntity ifPresent = getFromCacheIfPresent(key);

                    if (ifPresent != null) {
                        ret = (IEmitterInstanceEntity) ifPresent;
                    }
                    else {
                        // The read runs through Repeat.it. JAXB errors are raised as
                        // RepeatableBackendAlarmException, while I/O errors become a plain
                        // AlarmException.
                        ret = Repeat.it(new Repeat.AlarmCallable<IEmitterInstanceEntity>() {
                            @Override
                            public IEmitterInstanceEntity call() throws AlarmException, RepeatableBackendAlarmException {
                                try {
                                    // Resolves the newest version's file for this holder through
                                    // the shared lock cache. That version may be newer than the
                                    // one the holder reported.
                                    final Path pathFound =
                                            AlarmDirectoryTraverseHelper.findPathWithNewestVersion(pathHolder,
                                                    PersistenceManagerEmitterInstance.this.m_CacheEntityLock);
                                    final IEmitterInstanceEntity ret;

                                    if (pathFound != null) {
                                        // A null result from readFile is treated like a missing
                                        // file, and the method returns null.
                                        final String content = FileOperationHelper.readFile(pathFound);

                                        if (content != null) {
                                            final StringReader reader = new StringReader(content);
                                            // Parses from the string already read, rather than
                                            // from the file, so the file is read only once per
                                            // attempt.
                                            final IEmitterInstanceEntity entity = (EmitterInstanceEntity) unmarshaller.unmarshal(reader);

                                            ret = entity;
                                        }
                                        else {
                                            ret = null;
                                        }

                                    }
                                    else {
                                        ret = null;
                                    }

                                    return ret;
                                }
                                catch (final IOException ex) {
                                    throw new AlarmException(ex);
                                }
                                catch (final JAXBException ex) {
                                    throw new RepeatableBackendAlarmException(ex);
                                }
                            }
                        });

                        // Caches under the entity's own version, which may differ from the key
                        // checked above when a newer file was found.
                        addToCacheUnderOwnVersion(CACHE_PREFIX, ret);
                    }

                    return ret;
                }
            };
        }

        @Override
        public Deleter<IEmitterInstanceEntity> deleter() {
            return new Deleter<IEmitterInstanceEntity>() {

                @Override
                public Collection<IEmitterInstanceEntity> delete() throws CriteriaException {
                    // Uses this builder's criteria, so deletion targets exactly what fetch
                    // returns: the newest version per UUID.
                    final Collection<IEmitterInstanceEntity> fetch = CriteriaImpl.this.fetcher().fetch();

                    try {
                        for (final IEmitterInstanceEntity iEmitterInstanceEntity : fetch) {
                            final Path pathFile = getFile(iEmitterInstanceEntity);
                            final FileLockHelper lock = getEntityLock(iEmitterInstanceEntity).getFileLockHelper();

                            try {
                                // Locking happens inside the try, so the finally block attempts an
                                // unlock even if locking itself fails.
                                lock.lock();

                                // The lock file is marked before the data file is removed, so the
                                // entity is flagged for deletion before its data disappears.
                                lock.markForDeletion();

                                // Removes only the fetched version's file; files of any other
                                // version of the same UUID are not touched here.
                                Files.deleteIfExists(pathFile);

                                final String key = computeCacheKey(CACHE_PREFIX, iEmitterInstanceEntity.getUUID(),
                                        iEmitterInstanceEntity.getVersion());

                                removeFromCache(key);
                            }
                            finally {
                                try {
                                    lock.unlock();
                                }
                                catch (final IOException ex) {
                                    FileLockHelper.logExceptionUnlock(ex);
                                }
                            }
                        }
                    }
                    catch (final IOException | AlarmPersistenceException ex) {
                        // Entities processed before the failure stay deleted; the error reports
                        // the whole call as failed.
                        throw new CriteriaException("Error while deleting entities", ex);
                    }
                    // Returns the fetched entities, which are now removed from disk and from the
                    // cache.
                    return fetch;
                }
            };
        }
    }
}

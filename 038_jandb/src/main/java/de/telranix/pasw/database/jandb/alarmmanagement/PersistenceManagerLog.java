/*
 * Stores log entities as XML files through JAXB in one subdirectory per parent alarm, with one
 * file per UUID and version and one lock file per UUID that records the current version. persist
 * needs a server id first; it compares the entity's version with the lock file's version, writes
 * the next version, deletes the old file and moves the cache entry to the new key. The fetcher
 * picks lock files by UUID, version or parent alarm, loads each entity from cache or disk, filters
 * it and keeps the highest version per UUID; the deleter runs that fetch and deletes each result
 * under its lock. All lock lookups and directory walks share the one m_CacheEntityLock instance.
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
import de.telranix.pasw.alarm.criteria.ILogCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.impl.LogCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.LogEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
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
 * This class handles the log entries
 *
 */
public class PersistenceManagerLog
  extends PersistenceManagerBase
  implements IPersistenceManagerLog {

  /**
   * Prefix for cache keys
   */
  private static final String CACHE_PREFIX = "Log";

  /**
   * persist compares the server id to this sentinel with equals, so passing this exact string to
   * setServerId also blocks persisting.
   */
  private static final String SERVER_NOT_SET = "N/A";

  /**
   * {@linkplain #persist(ILogEntity...)} will throw an exception if {@link #SERVER_NOT_SET}.
   */
  private String m_ServerId = SERVER_NOT_SET;

  /**
   * This instance holds lock state and must therefore be reused.
   */
  private final ICacheEntityLock m_CacheEntityLock = new CacheEntityLockImpl();

  /**
   * Root directory; each entity sits in a subdirectory of it named after the entity's parent
   * alarm.
   */
  private final Path m_Path;

  public PersistenceManagerLog(
      final Path path
      , final AlarmSystemEntityCache cache) throws IOException {
    super(cache);
    m_Path = path;
    // The root directory and any missing parents are created at construction, so an IOException
    // here stops the manager from being built.
    Files.createDirectories(m_Path);
  }

  /**
   * Fills in a new UUID and sets created and updated to one timestamp, which is milliseconds times
   * 1,000,000 (1 ms becomes 1,000,000). The version is left as LogEntity sets it.
   */
  public ILogEntity createNew() {
    final ILogEntity inst = new LogEntity();
    inst.setUUID(Tools.newUUID());
    final long now = System.currentTimeMillis() * 1000000;
    inst.setCreated(now);
    inst.setUpdated(now);
    return inst;
  }

  /**
   * Synchronized like persist, so a running persist uses either the old id or the new one, never a
   * change partway through.
   */
  public synchronized void setServerId(final String serverId) {
    m_ServerId = serverId;
  }

  /**
   * Each entity is processed under its own file lock: read the lock file's version, compare it,
   * increment, write the new file, record the new version, delete the old file and update the
   * cache. For example, an entity loaded at version 3 whose lock file also says 3 is written as
   * uuid_4, and then uuid_3 is deleted. If another writer has already recorded 4, the check fails
   * and nothing is written for that entity. Entities earlier in the array stay persisted if a
   * later one fails.
   */
  public synchronized void persist(final ILogEntity... entities)
      throws AlarmPersistenceException {
    if (SERVER_NOT_SET.equals(m_ServerId)) {
      throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
    }
    try {
      final Marshaller marshaller = getMarshaller();
      for (ILogEntity e: entities) {
        // The path is computed before the version is incremented, so it names the file of the
        // version now on disk.
        final Path pathOfOldVersion = getFile(e);
        final long oldInstanceVersion = e.getVersion();
        Files.createDirectories(pathOfOldVersion.getParent());
        final FileLockHelper lock = getEntityLock(e).getFileLockHelper();
        lock.lock();
        try {
          // Optimistic check: the version held in memory must match the one last recorded in the
          // lock file.
          if(oldInstanceVersion != lock.readVersion()) {
            throw new AlarmPersistenceOptimisticLockException();
          }
          // The increment happens only after the check passes, so a failed check leaves the
          // entity's version unchanged.
          final long newInstanceVersion = e.incrAndGetVersion();
          e.setUpdated(System.currentTimeMillis() * 1000000);
          e.setChangedByServer(m_ServerId);
          // Called again after the increment, getFile now names the file for the new version.
          final Path path = getFile(e);
          try {
            marshaller.marshal(e, path.toFile());
            // The lock file records the new version only after the XML is written, so a failed
            // marshal leaves the recorded version at the old value.
            lock.writeVersion(newInstanceVersion);
          } catch(JAXBException | IOException ex) {
            // A failed write restores the loaded version, so a retry passes the check.
            e.setVersion(oldInstanceVersion);
            throw ex;
          }
          // The new file is written before the old one is deleted, so for a short time both
          // versions exist; fetch keeps only the highest one per UUID.
          Files.deleteIfExists(pathOfOldVersion);
          // replace old version in cache
          final String keyOld = computeCacheKey(CACHE_PREFIX, e.getUUID(), oldInstanceVersion);
          removeFromCache(keyOld);
          final String keyNew = computeCacheKey(CACHE_PREFIX, e.getUUID(), newInstanceVersion);
          addToCache(keyNew, e);
        } finally {
          // A failed unlock is only logged, so it does not replace an exception already thrown or
          // the result of a successful write.
          try {
            lock.unlock();
          } catch (final IOException ex) {
            FileLockHelper.logExceptionUnlock(ex);
          }
        }
      }
    } catch(JAXBException | IOException ex) {
      // Only JAXB and IO failures are wrapped here; the optimistic lock exception is not caught by
      // this clause and leaves as thrown.
      throw new AlarmPersistenceException("Exception during persist", ex);
    }
  }

  /**
   * Writes each entity exactly as it is: it does not check the server id or the version, does not
   * change timestamps or the version, and does not update the cache or delete other version files.
   * The lock file is set to the entity's own version.
   */
  public synchronized void persistWithoutChangeEntity(final ILogEntity... entities)
      throws AlarmPersistenceException {
    try {
      final Marshaller marshaller = getMarshaller();
      for (ILogEntity e: entities){
        final Path path = getFile(e);
        final long instanceVersion = e.getVersion();
        Files.createDirectories(path.getParent());
        final FileLockHelper lock = getEntityLock(e).getFileLockHelper();
        lock.lock();
        try {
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
    } catch(JAXBException | IOException ex) {
      throw new AlarmPersistenceException("Exception during persist", ex);
    }
  }

  @Override
  public EntityLock getEntityLock(ILogEntity entity) throws AlarmPersistenceException {
    try {
      // The lock comes from the shared cache, keyed by the lock file path, so every caller for the
      // same UUID uses the same lock state.
      return m_CacheEntityLock.getReadWriteLock(getFileLock(entity));
    } catch (IOException ex) {
      throw new AlarmPersistenceException(ex);
    }
  }

  private static Marshaller getMarshaller() throws JAXBException {
    // A marshaller is fetched from JaxbHelper on every call instead of being kept in a field.
    return JaxbHelper.getMarshallerEntry(LogEntity.class);
  }

  private static Unmarshaller getUnmarshaller() throws JAXBException {
    return JaxbHelper.getUnmarshallerEntry(LogEntity.class);
  }

  /**
   * Create path structure and return path to parent.
   * Will NOT create the actual file.
   * @param entity for which to create path
   * @return path to the parent directory of the entity
   * @throws IOException if the directories cannot be created
   */
  private Path getAndCreateParent(final ILogEntity entity) throws IOException {
    // Every path lookup creates the parent alarm directory as a side effect, which includes read
    // paths such as getEntityLock.
    final Path ret = m_Path.resolve(String.valueOf(entity.getParentAlarm()));
    Files.createDirectories(ret);
    return ret;
  }
  private Path getFileLock(final ILogEntity entity) throws IOException {
    // One lock file per UUID, shared by all of its versions, for example
    // <root>/<parentAlarm>/<uuid>.lock.
    return getAndCreateParent(entity).resolve(entity.getUUID() + ".lock");
  }

  private Path getFile(final ILogEntity entity) throws IOException {
    // Data file name is the UUID and the version joined by an underscore, for example UUID abc at
    // version 4 gives abc_4.
    return getAndCreateParent(entity).resolve(
        String.format("%s_%d", entity.getUUID(), entity.getVersion()));
  }

  public ILogCriteriaBuilder<ILogEntity> getCriteriaBuilder() {
    // Each call returns a new builder whose criteria start empty and which is bound to the root
    // directory.
    return new CriteriaImpl(m_Path);
  }

  private class CriteriaImpl extends LogCriteriaBuilderImpl<ILogEntity> {

    private final Path m_BasePath;

    private CriteriaImpl(final Path path) {
      m_BasePath = path;
    }

    public Fetcher<ILogEntity> fetcher() {
      return new Fetcher<ILogEntity>() {
        @Override
        public ILogEntity fetchOne() throws CriteriaException {
          final Collection<ILogEntity> fetch = fetch();
          final ILogEntity ret;
          if(fetch.isEmpty()) {
            ret = null;
          } else if(fetch.size() != 1) {
            throw new CriteriaException("Could not fetch one, result is not unique with "
                + fetch.size() + " results.");
          } else {
            ret = fetch.iterator().next();
          }
          return ret;
        }

        @Override
        public Collection<ILogEntity> fetch() throws CriteriaException {
          final Collection<ILogEntity> ret = new ArrayList<>();

          final ArrayList<Path> basePaths = new ArrayList<>();

          final AlarmDirectoryTraverseHelper.FileFinder fileFinder;

          // A UUID criterion narrows the file search; its first operand is read as the UUID
          // string.
          final ICriteria critUuid = getByUuid();
          if(critUuid != null) {
              final String uuid = (String) critUuid.getOperands()[0].getValue();
              // Only an EQUALS criterion on "version" counts here; other version comparisons are
              // left to the predicate filter.
              final ICriteria critVersion = Iterables.find(getOps(), new Predicate<ICriteria>() {
                @Override
                public boolean apply(ICriteria crit) {
                  return crit.getType() == CriteriaType.EQUALS
                      && "version".equals(crit.getPropertyName());
                }
              }, null);
              if(critVersion != null) {
                final ICriteriaOperand.LongOperand op
                    = (ICriteriaOperand.LongOperand) critVersion.getOperands()[0];
                final String key = computeCacheKey(CACHE_PREFIX, uuid, op.getValue());
                final IAlarmSystemEntity fromCacheIfPresent = getFromCacheIfPresent(key);
                // A cache hit returns at once, skipping the parent-alarm check and all other
                // predicates.
                if(fromCacheIfPresent != null) {
                  return Collections.singleton((ILogEntity) fromCacheIfPresent);
                }
                fileFinder
                    = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidAndVersionLockFiles(
                        m_CacheEntityLock, uuid, op.getValue());
              } else {
                fileFinder
                    = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidLockFiles(m_CacheEntityLock, uuid);
              }
          } else {
            // With no UUID given, every lock file under the base path is a candidate.
            fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceLockFiles(m_CacheEntityLock);
          }

          // An EQUALS criterion on parentAlarm limits the walk to that one subdirectory; without
          // it, the whole tree is walked.
          final ICriteria critParent = Iterables.find(getOps(), new Predicate<ICriteria>() {
            @Override
            public boolean apply(ICriteria crit) {
              return crit.getType() == CriteriaType.EQUALS
                  && "parentAlarm".equals(crit.getPropertyName());
            }
          }, null);
          if (critParent != null) {
            final ICriteriaOperand.StringOperand op
                = (ICriteriaOperand.StringOperand) critParent.getOperands()[0];
            basePaths.add(m_BasePath.resolve(op.getValue()));
          } else {
            basePaths.add(m_BasePath);
          }

          try {
            final Unmarshaller unmarshaller = getUnmarshaller();
            for (final Path path : basePaths) {
              // A missing directory, such as an unknown parent alarm, gives an empty result
              // instead of an error.
              if(Files.exists(path)) {
                Files.walkFileTree(path, fileFinder);
                for (final AlarmDirectoryTraverseHelper.PathHolder pathHolder: fileFinder.getPathHolderList()) { //fetch
                  final ILogEntity unmarshalledEntity // unmarshall
                      = getUnmarshalledEntity(pathHolder, unmarshaller);
                  // A null entity, meaning no file was found or its content was null, is skipped.
                  if (unmarshalledEntity != null) {
                    ret.add(unmarshalledEntity);
                  }
                }
              }
            }
          } catch(IOException | JAXBException | AlarmException ex) {
            throw new CriteriaException("Error while retrieving entities", ex);
          }
          // Every criterion is applied in memory after loading; Predicates.and over an empty
          // collection accepts every entity.
          final Collection<Predicate<ILogEntity>> predicates = PredicatesLogEntity.getPredicates(getOps());
          final ArrayList<ILogEntity> newArrayList
              = Lists.newArrayList(Iterables.filter(ret, Predicates.and(predicates)));
          return removeOldVersions(newArrayList); // only most recent versions
        }
        final Ordering<ILogEntity> o = new Ordering<ILogEntity>() {
          @Override
          public int compare(final ILogEntity left, final ILogEntity right) {
            // Orders by version only, so max picks the highest version.
            return Longs.compare(left.getVersion(), right.getVersion());
          }
        };
        private Collection<ILogEntity> removeOldVersions(final ArrayList<ILogEntity> newArrayList) {
          // Groups the entities by UUID and keeps the maximum version of each; if abc_3 and abc_4
          // both pass the filter, only version 4 is returned.
          final ImmutableListMultimap<String, ILogEntity> index = Multimaps.index(newArrayList, new Function<ILogEntity, String>() {
            @Override
            public String apply(final ILogEntity input) {
              return input.getUUID();
            }
          });
          final Collection<ILogEntity> values = Lists.newArrayList(
              Iterables.<Collection<ILogEntity>, ILogEntity>transform(index.asMap().values(), new Function<Collection<ILogEntity>, ILogEntity>() {
            @Override
            public ILogEntity apply(final Collection<ILogEntity> input) {
              return o.max(input);
            }
          }));
          return values;
        }

        private ILogEntity getUnmarshalledEntity(final AlarmDirectoryTraverseHelper.PathHolder pathHolder,
            final Unmarshaller unmarshaller)
            throws AlarmException {
          final ILogEntity ret;
          // The cache key uses the UUID and version found by the file walk, while a cache miss
          // reads whichever version on disk is newest, so the two versions can differ.
          final String key
              = computeCacheKey(CACHE_PREFIX, pathHolder.getUUID(), pathHolder.getVersion());
          final IAlarmSystemEntity ifPresent = getFromCacheIfPresent(key);
          if (ifPresent != null) {
            ret = (ILogEntity) ifPresent;
          } else {
            // JAXB failures are raised as RepeatableBackendAlarmException, which Repeat.it may
            // retry; IO failures are raised as plain AlarmException.
            ret = Repeat.it(new Repeat.AlarmCallable<ILogEntity>() {
              @Override
              public ILogEntity call() throws AlarmException, RepeatableBackendAlarmException {
                try {
                  final Path pathFound = AlarmDirectoryTraverseHelper.findPathWithNewestVersion(pathHolder,
                      m_CacheEntityLock);
                  final ILogEntity ret;
                  if (pathFound != null) {
                    final String content = FileOperationHelper.readFile(pathFound);
                    // Null content is treated like a missing file.
                    if (content != null) {
                      final StringReader reader = new StringReader(content);
                      final ILogEntity entity = (LogEntity) unmarshaller.unmarshal(reader);
                      ret = entity;
                    } else {
                      ret = null;
                    }
                  } else {
                    ret = null;
                  }
                  return ret;
                } catch(IOException ex) {
                  throw new AlarmException(ex);
                } catch (JAXBException ex) {
                  throw new RepeatableBackendAlarmException(ex);
                }
              }
            });
            // The loaded entity is cached under its own version, so a later lookup for that
            // version finds it.
            addToCacheUnderOwnVersion(CACHE_PREFIX, ret);
          }
          return ret;
        }
      };
    }

    public Deleter<ILogEntity> deleter() {
      return new Deleter<ILogEntity>() {
        public Collection<ILogEntity> delete() throws CriteriaException {
          // Deletion uses the same criteria as fetch, so only the newest version of each matching
          // UUID is deleted, and the fetched list is returned as the deleted set.
          final Collection<ILogEntity> fetch = fetcher().fetch();
          try {
            for(ILogEntity e: fetch) {
              final Path pathFile = getFile(e);
              final FileLockHelper lock = getEntityLock(e).getFileLockHelper();
              try {
                lock.lock();
                // The lock is marked for deletion while it is held, before the data file is
                // removed.
                lock.markForDeletion();
                Files.deleteIfExists(pathFile);
                // Remove from cache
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
          } catch(IOException | AlarmPersistenceException ex) {
            // The first failure stops the loop; entities deleted before it stay deleted.
            throw new CriteriaException("Error while deleting entities", ex);
          }
          return fetch;
        }
      };
    }

  }
}

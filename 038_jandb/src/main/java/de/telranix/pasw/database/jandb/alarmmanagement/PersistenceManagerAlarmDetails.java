/*
 * Stores alarm detail entities as JAXB XML files under a base directory, one subdirectory per
 * parent alarm, with each file named by UUID and version and a per-UUID lock file next to it.
 * Writes take the entity's file lock, compare the entity's version with the version recorded by
 * the lock, write the next version's file, record the new version and delete the old file, so at
 * most one current file per UUID is left behind on success. A version-keyed cache in the base
 * class is updated on every write, read and delete. Queries built by getCriteriaBuilder walk the
 * directory tree, unmarshal matches, filter them by the criteria and keep only the highest version
 * per UUID.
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
import de.telranix.pasw.alarm.criteria.IAlarmDetailsCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.impl.AlarmDetailsCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.AlarmDetailsEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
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

public class PersistenceManagerAlarmDetails extends PersistenceManagerBase implements IPersistenceManagerAlarmDetails {

	/** Cache key prefix */
	private static final String CACHE_PREFIX = "AlarmDetails";

	/**
	 * Sentinel meaning no server ID yet; persist refuses to run while m_ServerId still equals it.
	 */
	private static final String SERVER_NOT_SET = "N/A";

	/**
	 * Written only by the synchronized setServerId and read in the synchronized persist, so both
	 * see the same value.
	 */
	private String m_ServerId = SERVER_NOT_SET;

	/**
	 * One lock registry shared by persist, persistWithoutChangeEntity, delete and the fetch file
	 * finders, so they all resolve the same lock object for a given lock file.
	 */
	private final ICacheEntityLock m_CacheEntityLock = new CacheEntityLockImpl();
	private final Path m_Path;

	public PersistenceManagerAlarmDetails(final Path path, final AlarmSystemEntityCache cache) throws IOException {
		super(cache);
		m_Path = path;

		// Creates the base directory eagerly; a failure surfaces as IOException from the
		// constructor.
		Files.createDirectories(m_Path);
	}

	@Override
	public IAlarmDetailsEntity createNew() {
		IAlarmDetailsEntity inst = new AlarmDetailsEntity();
		inst.setUUID(Tools.newUUID());
		// Timestamps are in nanoseconds with millisecond resolution, e.g. 1500 ms becomes
		// 1_500_000_000.
		final long now = System.currentTimeMillis() * 1_000_000;
		inst.setCreated(now);
		inst.setUpdated(now);
		return inst;
	}

	public synchronized void setServerId(final String serverId) {
		m_ServerId = serverId;
	}

	@Override
	public synchronized void persist(final IAlarmDetailsEntity... entities) throws AlarmPersistenceException {
		if (SERVER_NOT_SET.equals(m_ServerId)) {
			throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
		}

		try {
			final Marshaller marshaller = getMarshaller();

			for (IAlarmDetailsEntity e : entities) {
				// Resolved before the version is incremented, so this names the file of the
				// version being replaced, e.g. abc_3.
				final Path pathOfOldVersion = getFile(e);
				final long oldInstanceVersion = e.getVersion();

				Files.createDirectories(pathOfOldVersion.getParent());

				final FileLockHelper lock = getEntityLock(e).getFileLockHelper();
				lock.lock();

				try {
					// The version recorded by the lock is the last successfully persisted one; a
					// mismatch means another writer got in first or the entity was loaded stale.
					final long readVersion = lock.readVersion();

					// Example: entity loaded at version 3, another writer already persisted 4,
					// readVersion returns 4, so this write is rejected and nothing on disk
					// changes.
					if (oldInstanceVersion != readVersion) {
						throw new AlarmPersistenceOptimisticLockException();
					}

					// After the increment getFile yields the new name, e.g. abc_4, so the old file
					// stays intact until the new one is written.
					final long newInstanceVersion = e.incrAndGetVersion();

					e.setUpdated(System.currentTimeMillis() * 1_000_000);
					e.setChangedByServer(m_ServerId);

					final Path path = getFile(e);

					try {
						marshaller.marshal(e, path.toFile());
						// The version is recorded only after the file is fully marshalled, so a
						// failed marshal never advances the recorded version.
						lock.writeVersion(newInstanceVersion);
					} catch (JAXBException | IOException ex) {
						// A failed write restores the loaded version, so a retry passes the check.
						e.setVersion(oldInstanceVersion);
						throw ex;
					}

					// The old file is removed only after the new one exists and its version is
					// recorded; a crash before this leaves two versions, which removeOldVersions
					// on read resolves by keeping the higher.
					Files.deleteIfExists(pathOfOldVersion);

					// Cache keys include the version, so the stale entry must be dropped
					// explicitly before the entity is cached under its new version.
					final String keyOld = computeCacheKey(CACHE_PREFIX, e.getUUID(), oldInstanceVersion);
					removeFromCache(keyOld);

					final String keyNew = computeCacheKey(CACHE_PREFIX, e.getUUID(), newInstanceVersion);
					addToCache(keyNew, e);
				} finally {
					// Unlock failures are logged instead of thrown so they cannot replace an
					// exception already propagating from the try block.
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

	/**
	 * Writes each entity under its current version with no server ID check, version comparison,
	 * version increment, old-file deletion or cache update, and records that unchanged version in
	 * the lock.
	 */
	public synchronized void persistWithoutChangeEntity(final IAlarmDetailsEntity... entities) throws AlarmPersistenceException {
		try {
			final Marshaller marshaller = getMarshaller();

			for (IAlarmDetailsEntity e : entities) {
				final Path path = getFile(e);
				long instanceVersion = e.getVersion();

				Files.createDirectories(path.getParent());

				final FileLockHelper lock = getEntityLock(e).getFileLockHelper();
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
	public EntityLock getEntityLock(final IAlarmDetailsEntity entity) throws AlarmPersistenceException {
		try {
			return m_CacheEntityLock.getReadWriteLock(getFileLock(entity));
		} catch (IOException ex) {
			throw new AlarmPersistenceException(ex);
		}
	}

	private static Marshaller getMarshaller() throws JAXBException {
		return JaxbHelper.getMarshallerEntry(AlarmDetailsEntity.class);
	}

	private static Unmarshaller getUnmarshaller() throws JAXBException {
		return JaxbHelper.getUnmarshallerEntry(AlarmDetailsEntity.class);
	}

	private Path getAndCreateParent(final IAlarmDetailsEntity entity) throws IOException {
		// String.valueOf turns a null parent alarm into the directory name "null" rather than
		// throwing.
		final Path ret = m_Path.resolve(String.valueOf(entity.getParentAlarm()));
		Files.createDirectories(ret);
		return ret;
	}

	private Path getFileLock(final IAlarmDetailsEntity entity) throws IOException {
		return getAndCreateParent(entity).resolve(entity.getUUID() + ".lock");
	}

	private Path getFile(final IAlarmDetailsEntity entity) throws IOException {
		// Example: UUID abc at version 3 maps to <base>/<parentAlarm>/abc_3.
		return getAndCreateParent(entity).resolve(String.format("%s_%d", entity.getUUID(), entity.getVersion()));
	}

	@Override
	public IAlarmDetailsCriteriaBuilder<IAlarmDetailsEntity> getCriteriaBuilder() {
		return new CriteriaImpl(m_Path);
	}

	/**
	 * Builds a Fetcher and a Deleter over the directory tree rooted at the path given by
	 * getCriteriaBuilder.
	 */
	private class CriteriaImpl extends AlarmDetailsCriteriaBuilderImpl<IAlarmDetailsEntity> {

		private final Path m_BasePath;

		private CriteriaImpl(final Path path) {
			m_BasePath = path;
		}

		@Override
		public Fetcher<IAlarmDetailsEntity> fetcher() {
			return new Fetcher<IAlarmDetailsEntity>() {
				@Override
				public IAlarmDetailsEntity fetchOne() throws CriteriaException {
					// Returns null for no match, the single entity for one match, and throws when
					// more than one UUID survives the version filtering.
					final Collection<IAlarmDetailsEntity> fetch = fetch();

					final IAlarmDetailsEntity ret;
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
				public Collection<IAlarmDetailsEntity> fetch() throws CriteriaException {
					final Collection<IAlarmDetailsEntity> ret = new ArrayList<>();

					final AlarmDirectoryTraverseHelper.FileFinder fileFinder;
					final Collection<Path> basePaths = new ArrayList<>();

					final ICriteria critUuid = getByUuid();
					if (critUuid != null) {
						// Assumes the UUID criterion's first operand holds a String.
						final String uuid = (String) critUuid.getOperands()[0].getValue();

						final ICriteria critVersion = Iterables.find(getOps(), new Predicate<ICriteria>() {
							@Override
							public boolean apply(final ICriteria crit) {
								return crit.getType() == CriteriaType.EQUALS && "version".equals(crit.getPropertyName());
							}
						}, null);

						if (critVersion != null) {
							final ICriteriaOperand.LongOperand op = (ICriteriaOperand.LongOperand) critVersion.getOperands()[0];
							final String key = computeCacheKey(CACHE_PREFIX, uuid, op.getValue());
							final IAlarmSystemEntity fromCacheIfPresent = getFromCacheIfPresent(key);
							if (fromCacheIfPresent != null) {
								// A cache hit for an exact UUID and version is returned at once,
								// skipping the disk walk and the remaining criteria.
								return Collections.singleton((IAlarmDetailsEntity) fromCacheIfPresent);
							}

							fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidAndVersionLockFiles(m_CacheEntityLock, uuid, op.getValue());
						} else {
							fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceByUuidLockFiles(m_CacheEntityLock, uuid);
						}
					} else {
						fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceLockFiles(m_CacheEntityLock);
					}

					// An EQUALS criterion on parentAlarm limits the walk to that parent's
					// subdirectory instead of the whole base tree.
					final ICriteria critParent = Iterables.find(getOps(), new Predicate<ICriteria>() {
						@Override
						public boolean apply(final ICriteria crit) {
							return crit.getType() == CriteriaType.EQUALS && "parentAlarm".equals(crit.getPropertyName());
						}
					}, null);

					if (critParent != null) {
						final ICriteriaOperand.StringOperand op = (ICriteriaOperand.StringOperand) critParent.getOperands()[0];
						basePaths.add(m_BasePath.resolve(op.getValue()));
					} else {
						basePaths.add(m_BasePath);
					}

					try {
						final Unmarshaller unmarshaller = getUnmarshaller();

						for (Path path : basePaths) {
							// A missing directory, e.g. an unknown parent alarm, contributes
							// nothing rather than raising an error.
							if (Files.exists(path)) {
								Files.walkFileTree(path, fileFinder);

								for (AlarmDirectoryTraverseHelper.PathHolder pathHolder : fileFinder.getPathHolderList()) {
									final IAlarmDetailsEntity unmarshalledEntity = getUnmarshalledEntity(pathHolder, unmarshaller);
									// Entities whose newest file could not be found or read come
									// back null and are skipped.
									if (unmarshalledEntity != null) {
										ret.add(unmarshalledEntity);
									}
								}
							}
						}
					} catch (IOException | JAXBException | AlarmException ex) {
						throw new CriteriaException("Error while retrieving entities", ex);
					}

					// Predicates.and over an empty collection accepts everything, so a criteria
					// set with no operations returns every entity found.
					final Collection<Predicate<IAlarmDetailsEntity>> predicates = PredicatesAlarmDetailsEntity.getPredicates(getOps());
					final ArrayList<IAlarmDetailsEntity> newArrayList = Lists.newArrayList(Iterables.filter(ret, Predicates.and(predicates)));

					return removeOldVersions(newArrayList);
				}

				// Orders entities by version only, used to pick the newest copy per UUID.
				final Ordering<IAlarmDetailsEntity> o = new Ordering<IAlarmDetailsEntity>() {
					@Override
					public int compare(final IAlarmDetailsEntity left, final IAlarmDetailsEntity right) {
						return Longs.compare(left.getVersion(), right.getVersion());
					}
				};

				// Groups the filtered list by UUID and keeps the highest version of each, e.g.
				// abc_3 and abc_4 reduce to abc_4; groups keep the order in which each UUID first
				// appears.
				private Collection<IAlarmDetailsEntity> removeOldVersions(final ArrayList<IAlarmDetailsEntity> newArrayList) {
					final ImmutableListMultimap<String, IAlarmDetailsEntity> index = Multimaps.index(newArrayList, new Function<IAlarmDetailsEntity, String>() {
						@Override
						public String apply(final IAlarmDetailsEntity input) {
							return input.getUUID();
						}
					});

					return Lists.newArrayList(Iterables.transform(index.asMap().values(), new Function<Collection<IAlarmDetailsEntity>, IAlarmDetailsEntity>() {
						@Override
						public IAlarmDetailsEntity apply(final Collection<IAlarmDetailsEntity> input) {
							return o.max(input);
						}
					}));
				}

				// Checks the cache under the exact UUID and version found on disk first and only
				// reads the file on a miss.
				private IAlarmDetailsEntity getUnmarshalledEntity(final AlarmDirectoryTraverseHelper.PathHolder pathHolder, final Unmarshaller unmarshaller) throws AlarmException {
					final String key = computeCacheKey(CACHE_PREFIX, pathHolder.getUUID(), pathHolder.getVersion());
					final IAlarmSystemEntity ifPresent = getFromCacheIfPresent(key);

					IAlarmDetailsEntity ret;
					if (ifPresent != null) {
						ret = (IAlarmDetailsEntity) ifPresent;
					} else {
						ret = Repeat.it(new Repeat.AlarmCallable<IAlarmDetailsEntity>() {
							@Override
							public IAlarmDetailsEntity call() throws AlarmException, RepeatableBackendAlarmException {
								try {
									// Looks up the path of the newest version for the UUID found,
									// which may differ from the version in pathHolder if a write
									// happened during the walk.
									final Path pathFound = AlarmDirectoryTraverseHelper.findPathWithNewestVersion(pathHolder, m_CacheEntityLock);
									final IAlarmDetailsEntity ret;
									if (pathFound != null) {
										final String content = FileOperationHelper.readFile(pathFound);
										if (content != null) {
											final StringReader reader = new StringReader(content);
											final AlarmDetailsEntity entity = (AlarmDetailsEntity) unmarshaller.unmarshal(reader);

											ret = entity;
										} else {
											ret = null;
										}
									} else {
										ret = null;
									}

									return ret;
								} catch (IOException ex) {
									// File read failures become plain AlarmException, while XML
									// parse failures below become RepeatableBackendAlarmException,
									// the two exception types declared by Repeat.AlarmCallable.
									throw new AlarmException(ex);
								} catch (JAXBException ex) {
									throw new RepeatableBackendAlarmException(ex);
								}
							}
						});

						// Caches the entity under the version it actually carries, which can be
						// newer than the version that missed the cache above.
						addToCacheUnderOwnVersion(CACHE_PREFIX, ret);
					}

					return ret;
				}
			};
		}

		@Override
		public Deleter<IAlarmDetailsEntity> deleter() {
			return new Deleter<IAlarmDetailsEntity>() {

				@Override
				public Collection<IAlarmDetailsEntity> delete() throws CriteriaException {
					final Collection<IAlarmDetailsEntity> fetch = fetcher().fetch();

					try {
						for (IAlarmDetailsEntity e : fetch) {
							final Path pathFile = getFile(e);

							final FileLockHelper lock = getEntityLock(e).getFileLockHelper();

							try {
								// lock is called inside the try so the finally block attempts an
								// unlock even if locking or marking fails.
								lock.lock();
								// Marks the lock for deletion before the data file goes, while the
								// lock is held.
								lock.markForDeletion();

								Files.deleteIfExists(pathFile);

								final String key = computeCacheKey(CACHE_PREFIX, e.getUUID(), e.getVersion());
								// Only the cache entry for the deleted version is removed,
								// matching the single file deleted above.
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
						throw new CriteriaException("Error while deleting entities", ex);
					}

					return fetch;
				}
			};
		}
	}
}

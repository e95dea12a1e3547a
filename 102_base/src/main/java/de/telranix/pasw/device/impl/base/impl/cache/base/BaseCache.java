package de.telranix.pasw.device.impl.base.impl.cache.base;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceDevice;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceFactory;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceWithNamespaceFactory;
import de.telranix.pasw.device.core.cache.api.ICacheThreadPoolProvider;
import de.telranix.pasw.device.core.cache.api.IServerDataInformationProvider;
import de.telranix.pasw.log.MdcTranslator;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Cache implementation based on Guava and PersistenceCacher
 * 
 *
 * @param <PayloadT> the actual payload to cache
 */
public abstract class BaseCache<PayloadT extends CacheObjectBase> {
	
	/**
	 * Flag to enabled or disable the overall device cache
	 */
	private static final boolean CACHE_ENABLED = Boolean.parseBoolean(System.getProperty("pasw-feature-device-cache-enabled", "true"));
	static {
		// Read once at class load from a system property that defaults to "true". When false, the
		// database is never read, so every load goes to the device, but OK results are still
		// written.
		if (!CACHE_ENABLED) {
			getLog().log(Level.WARNING, "Device Cache disabled.");
		}
	}
	/**
	 * name of the persistence mechanism to store the caches value
	 */
	private final String m_ConfigNamespace;
	/**
	 * Caches the persistence factory created for this namespace per namespace factory
	 */
	private final Cache<ICachePersistenceWithNamespaceFactory, ICachePersistenceFactory> m_PersistenceCache = CacheBuilder.newBuilder().build();
	
	/**
	 * Set by the first caller of makeSureThreadAreStarted and never reset, so the periodic workers
	 * are started at most once per cache instance.
	 */
	private final AtomicBoolean m_UpdateWorkerStarted = new AtomicBoolean(false);
	
	/**
	 * Marschal this caches specific object to a String
	 * @param obj the object to marschal
	 * @return storable string
	 * @throws JsonProcessingException 
	 */
	protected abstract String marschalCacheObject(PayloadT obj) throws JsonProcessingException;
	/**
	 * The reverse operation of {@link #marschalCacheObject(CacheObjectBase)}
	 * @param cfg the string as result of {@link #marschalCacheObject(CacheObjectBase)}
	 * @return a payload object
	 * @throws IOException 
	 */
	protected abstract PayloadT unmarshalCacheObject(String cfg) throws IOException;
	
	/**
	 * The hook where the cache get its values from calling the clients remote service
	 * @param d The device
	 * @param toFillIn the payload to fill in
	 */
	protected abstract void heavyOperation(IDevice d, PayloadT toFillIn);

	/**
	 * Hook to create a new payload object when needed
	 * @return A new empty payload
	 */
	protected abstract PayloadT createNewCacheObject();
	
	/**
	 * Return the cache implementation of this cache.
	 * @return the exeisting cache state
	 */
	protected abstract LoadingCache<IDevice, PayloadT> getCache();
	
	/**
	 * Initial method that can only be run by 1 threads
	 * @param d The device this cache is right of
	 */
	protected void runOnceSecuredStartThreads(IDevice d) {
		// Without a thread pool provider no periodic work is scheduled at all, and because the
		// started flag is already set, no later call retries.
		ICacheThreadPoolProvider threadPoolProvider = d.getLookup().lookup(ICacheThreadPoolProvider.class);
		if (threadPoolProvider != null) {
			ScheduledExecutorService ex = threadPoolProvider.getReadFromDeviceExecutor();

			// Both device updaters share the read-from-device executor. Database reloads run on a
			// separate executor.
			PeriodicUpdateFromDevice.ok(this, ex);
			PeriodicUpdateFromDevice.failing(this, ex);

			PeriodicCacheUpdateFromDatabase.ok(this, threadPoolProvider.getReadFromDatabaseExecutor());
			
		} else {
			Logger.getLogger(getClass().getName()).log(Level.INFO, "ICacheThreadPoolProvider not found, ONLY OKAY IF IN UNIT Test");			
		}
	}
	
	/**
	 * Simple time difference calculation in milliseconds truncated
	 * @param startNS start nanos 
	 * @param stopNS  stop nanos
	 * @return difference in millis
	 */
	protected long calcRuntime(long startNS, long stopNS) {
		// Truncates toward zero. Example: start 1_000_000_000 ns, stop 1_250_000_000 ns gives 250.
		return (long) ((stopNS-startNS) / 1000000.0);
	}

	/**
	 * Unique internal ConfigNamespace name
	 * @return a unique internal name
	 */
	public String getName() {
		return m_ConfigNamespace;
	}
	/**
	 * Generic name of a cache implementation
	 * @param configNamespace a generic unique name
	 */
	public BaseCache(String configNamespace) {
		m_ConfigNamespace = configNamespace;		
	}
	
	/**
	 * Makes sure the threads are running once, but synced.
	 * @param d 
	 */
	protected void makeSureThreadAreStarted(IDevice d) {
		// Only the first thread to flip false to true starts the threads. All other callers return
		// at once, even before the start has finished.
		if (m_UpdateWorkerStarted.compareAndSet(false, true)) {
			runOnceSecuredStartThreads(d);							
		}
				
	}

	/**
	 * Tries to store a OK state cache object to database, checks other values in the database befor
	 * overwriting.
	 * @param d the device
	 * @param obj the cache to save
	 */
	private void cacheToDatabase(IDevice d, PayloadT obj) {
		// Objects in EXCEPTION state are never persisted through this path.
		if (obj.getState() == CacheObjectBase.State.OK) {
			storeOkCacheObject(d, obj);
		} 
	}
	
	/**
	 * package private for unittest
	 * @param d device key
	 * @param obj  cache obj for this device
	 */
	void storeOkCacheObject(IDevice d, PayloadT obj) {
		try {
			// Read the current database copy first, so a newer or better entry written meanwhile
			// is not overwritten.
			Optional<PayloadT> freshRead = tryGetPersistence(d);
			
			final boolean updateDatabase;
			final boolean importFreshToCache;
			
			if (freshRead.isPresent()) {
				final PayloadT fresh = freshRead.get();
			
				// Equal timestamps count as not newer, so the database copy wins a tie.
				final boolean weAreNewer = obj.getLastUpdateTimeNS() > fresh.getLastUpdateTimeNS();
				final boolean databaseViewImproves;
				if (null != obj.getState()) switch (obj.getState()) {
					case OK: // we got an OK state, so id overwrite always
						databaseViewImproves = true;
						break;
					case EXCEPTION:
						// only we had an exceotion as well, we can override it
						databaseViewImproves = (fresh.getState() == CacheObjectBase.State.EXCEPTION);
						break;
					default:
					// CS_IGNORE LINE_LENGTH FOR 3 LINES
						throw new  IllegalStateException("Enum was extended or  null, change this code");
				} else {
					throw new IllegalStateException("Enum was extended or  null, change this code");
				}
				updateDatabase = weAreNewer && databaseViewImproves;
				// Whenever we do not write, the database copy replaces our in-memory value. This
				// includes the case where we are newer but only hold an EXCEPTION over a stored
				// OK.
				importFreshToCache = ! updateDatabase;
			} else {
				// no cache known so, store what we have
				updateDatabase = true;
				importFreshToCache = false;
			}
			if (updateDatabase) {
				logObj("Persisted importFreshToCache:" + importFreshToCache, d, obj);
				
				ICachePersistenceDevice cP = getCachePersistence(d);
				cP.writeConfiguration(m_ConfigNamespace, marschalCacheObject(obj));
				// Written value and dirty mark go to the same per-device persistence object,
				// created once for both calls.
				cP.markDirty();
				
			} else {
				logObj("dismissed save importFreshToCache:" + importFreshToCache, d, obj);
							
			}
			if (importFreshToCache) {
				// The get is safe here because importFreshToCache is only true when freshRead is
				// present.
				getCache().put(d, freshRead.get());
			}
		} catch (StorageException | JsonProcessingException ex) {
			// CS_IGNORE LINE_LENGTH FOR 3 LINES
			getLog().log(Level.WARNING, "Could not store to cache "+m_ConfigNamespace, ex);
		} 
	}

	private static Logger getLog() {
		return Logger.getLogger(BaseCache.class.getName());
	}
	
	/**
	 * If there is a objet on that key in database, return it. Returns empty if {@link #CACHE_ENABLED} is false.
	 * @param d
	 * @return the persistence object connected to the key
	 * @throws StorageException If anything goes wrong on database
	 */
	private Optional<PayloadT> tryGetPersistence(IDevice d) throws StorageException {
		if (CACHE_ENABLED) {
			final String cfg = getCachePersistence(d).getConfiguration(m_ConfigNamespace);
			try {
				// A null or empty stored string means nothing is stored. The mock persistence
				// always returns "", so with it every lookup falls through to the device.
				if (Strings.isNullOrEmpty(cfg)) {
					return Optional.empty();
				} else {
					return Optional.ofNullable(unmarshalCacheObject(cfg));
				}
			} catch (IOException ex) {
				// CS_IGNORE LINE_LENGTH FOR 3 LINES
				getLog().log(Level.WARNING, "Could not load cache "+m_ConfigNamespace+" content "+cfg, ex);
				// An unreadable stored value is treated like a missing one, so the loader falls
				// back to the device.
				return Optional.empty();
			} 
		} else {
			return Optional.empty();
		}
	}
	
	/**
	 * In case this cache already is touched, this returns any device we know. Cain cache miss returns Optional.empty()
	 * 
	 * @return device
	 */
	public Optional<IDevice> getAnyKey() {
		// The first entry of an unordered map, so the device returned is arbitrary among the
		// cached keys.
		final ConcurrentMap<IDevice, PayloadT> asMap = getCache().asMap(); 
		final Iterator<Map.Entry<IDevice, PayloadT>> iterator = asMap.entrySet().iterator();
		final IDevice ret;
		if (iterator.hasNext()) {
			ret = iterator.next().getKey();
		} else {
			ret = null;
		}
		return Optional.ofNullable(ret);
	}

	public static ICachePersistenceFactory mockICachePersistenceFactory() {
		// Logs a warning and builds a new instance on every call. Reads always return "" and
		// writes and dirty marks are dropped.
		Logger.getLogger(BaseCache.class.getName()).log(Level.WARNING, "ICachePersistenceWithNamespaceFactory must be inside device lkp OKAY IF IN UNIT TEST");
		return new ICachePersistenceFactory() {
			@Override
			public ICachePersistenceDevice createForDevice(IDevice d) {
				return new ICachePersistenceDevice() {
					@Override
					public String getConfiguration(String name) throws StorageException {
						return "";
					}

					@Override
					public void writeConfiguration(String name, String value) throws StorageException {
						// NOOP
					}

					@Override
					public void markDirty() throws StorageException {
						// NOOP
					}
				};
			}

			@Override
			public List<IDevice> checkForDirtyDevices() throws StorageException {
				return Collections.emptyList();
			}
		};
	}
	public ICachePersistenceFactory getPersistence(IDevice d) {
		final ICachePersistenceWithNamespaceFactory cacherPersWithNSFac = d.getLookup().lookup(ICachePersistenceWithNamespaceFactory.class);
		if (cacherPersWithNSFac == null) {
			return mockICachePersistenceFactory();
		} else {
			try {
				// One persistence factory per namespace factory instance, created lazily with this
				// cache's namespace and reused afterwards.
				return m_PersistenceCache.get(cacherPersWithNSFac, () -> cacherPersWithNSFac.create(m_ConfigNamespace));
			} catch (ExecutionException ex) {
				// A checked failure from create surfaces as an unchecked IllegalStateException.
				throw new IllegalStateException("Should never happen", ex);
			}
		}
	}
	
	/**
	 * 
	 * @param d a device to handle 
	 * @return the associated database
	 */
	private ICachePersistenceDevice getCachePersistence(IDevice d) {
		return getPersistence(d).createForDevice(d);
	}

	/**
	 * fresh ask the device to fullfil the needs of this cache. Schedules storing the result
	 * to database, if a thread pool provider is available.
	 * @param d a valid device
	 * @return the payload, either with values or with exception state
	 */
 	protected PayloadT fetchCacheObjectOrExceptionFromDevice(IDevice d) {
		Logger.getLogger(getClass().getName()).log(Level.FINE, "Heavy lift {0}", MdcTranslator.forNamespace("uniq-device-id").getTranslation(d)); // CS_IGNORE LineLength
		// Milliseconds scaled to nanoseconds, the same unit as lastUpdateTimeNS below.
		long startNS = System.currentTimeMillis()*1000000L;
		PayloadT cacheObject = createNewCacheObject();

		heavyOperation(d, cacheObject);

		// heavyOperation must always set a state. EXCEPTION additionally requires a non-null
		// exception type.
		if (cacheObject.getState() == null) {
			throw new IllegalStateException("state must be set");
		}
		if (cacheObject.getState() == CacheObjectBase.State.EXCEPTION) {
			if (cacheObject.getExceptionType() == null) {
				throw new IllegalStateException("state exception must set type");
			}
		}
		final IServerDataInformationProvider serverDataInfoProv = d.getLookup().lookup(IServerDataInformationProvider.class);

					
		if (serverDataInfoProv != null) {
			cacheObject.setSourceServerId(serverDataInfoProv.getServerId());
			cacheObject.setSourceServerName(serverDataInfoProv.getServerName());
		} else {
			getLog().log(Level.SEVERE, new Exception(), // NOSONAR
				// CS_IGNORE LineLength FOR 3 LINES
				() -> String.format("%s - IServerDataInformationProvider needed. OKAY IF IN UNIT TEST",
				MdcTranslator.forNamespace("uniq-device-id").getTranslation(d))
			);
		}
		// Example: 1_700_000_000_000 ms is stored as 1_700_000_000_000_000_000 ns, within long
		// range.
		cacheObject.setLastUpdateTimeNS(System.currentTimeMillis()*1000000L);
		cacheObject.setDurationMS( calcRuntime(startNS, cacheObject.getLastUpdateTimeNS()));
		
		final ICacheThreadPoolProvider cachePoolProvider = d.getLookup().lookup(ICacheThreadPoolProvider.class);
		if (cachePoolProvider != null) {
			// Persisting runs asynchronously, and the writer gets the same instance that is
			// returned and cached here.
			cachePoolProvider.getWriteToDatabaseExecutor().execute(() -> cacheToDatabase(d, cacheObject));
		} else {
			getLog().log(Level.SEVERE, new Exception(), // NOSONAR
				// CS_IGNORE LineLength FOR 3 LINES
				() -> String.format("%s - ICacheThreadPoolProvider needed. OKAY IF IN UNIT TEST", // NOSONAR
				MdcTranslator.forNamespace("uniq-device-id").getTranslation(d)));
		}
		return cacheObject;
		
	}

	/**
	 * Remove the cache from memory .
	 * This does not count as beeing dirty to database. It will get recovered
	 * from database on the next read access.
	 * 
	 * @param d the cache is cleared for this device
	 */
	public void invalidate(IDevice d) {
		getCache().invalidate(d);
	}
	
	/**
	 * Remove the cache from memory, so the next read access loads the data again.
	 * 
	 * @param d the cache is cleared for this device
	 */
	public void refreshToUpdate(IDevice d) {
		getCache().invalidate(d);
	}
	
	public void refresh(IDevice d) {
		// Runs the cache loader: the database copy is preferred, and the device is used only when
		// there is none.
		getCache().refresh(d);
	}

	/**
	 * Get from this cache, either from database, or if cache miss load it from device (without updating database directly)
	 * @param dev the device to handle
	 */
	public void refreshFromDatabaseOrDevice(IDevice dev) {
		// Devices without the backing service are skipped silently, so nothing is loaded or cached
		// for them.
		if (!supportsDeviceCachedService(dev)) {
			return;
		}
		final LoadingCache<IDevice, PayloadT> cache = getCache();
		cache.refresh(dev);
	}
	
	/**
	 * Load fresh from device and put the result into this cache
	 * @param dev the device to handle
	 */
	public void refreshFromDevice(IDevice dev) {
		if (!supportsDeviceCachedService(dev)) {
			return;
		}
		final LoadingCache<IDevice, PayloadT> cache = getCache();
		// Skips the database read, but the fetch itself schedules an asynchronous database write.
		PayloadT cacheObjectOrException = fetchCacheObjectOrExceptionFromDevice(dev);
		logObj("put", dev, cacheObjectOrException);
		cache.put(dev, cacheObjectOrException);
	}

	/**
	 * Expose the existing data map from this cache
	 * @return the cache
	 */
	public ConcurrentMap<IDevice, PayloadT> asMap() {
		return getCache().asMap();
	}
	
	/**
	 * A CacheLoader where load tries to load from database.
	 * Fetches from the device otherwise
	 * 
	 * @return tries to load from database
	 */
	protected CacheLoader<IDevice, PayloadT> buildLoader() {
		return new CacheLoader<IDevice, PayloadT>() {

			@Override
			public PayloadT load(IDevice key) throws Exception {
				
				// A value taken from the database is not written back. Only device fetches trigger
				// a write.
				PayloadT val = tryGetPersistence(key). 
					 orElseGet(() -> fetchCacheObjectOrExceptionFromDevice(key));
				logObj("loaded", key, val);
				return val;
			}
		};
	}
	
	// CS_IGNORE MethodName FOR 13 LINES
	private void logObj(String msg, IDevice dev, PayloadT value) {
		Logger log = getLog();
		Level level = Level.FINE;
		// The device id translation is only done when FINE logging is on.
		if (log.isLoggable(level)) {
			final String dev2 = MdcTranslator.forNamespace("uniq-device-id").getTranslation(dev);
			// CS_IGNORE LINE_LENGTH FOR 3 LINES
			log.log(Level.FINE, "{0} on {1}: {2} - {3}", new Object[]{msg, m_ConfigNamespace, dev2, value});
		}
	}

	/**
	 * @param dev the device to ask for support
	 * @return true if the device has a service to support this cache
	 */
	protected abstract boolean supportsDeviceCachedService(IDevice dev); 
}

package de.telranix.pasw.database.base;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;

/**
 * This class implements {@link IServerDatabase} and has the caching of
 * {@link ServerData} builtin.<br>
 * It should be the superclass of all Server Datenbase implementations.
 *
 */
public abstract class AbstractServerDatabase implements IServerDatabase {

  /**
   * This is the only key ever used, so the cache holds a single entry: the whole server list.
   */
  private static final String CACHE_KEY_SERVER_DATA_LIST = "CACHE_KEY_SERVER_DATA_LIST";

  /**
   * The list comes from getServersIntern and is reused for one minute after loading. Callers
   * within that time share the same list instance.
   */
  private final LoadingCache<String, List<ServerData>> m_ServerDataListCache = Caffeine.newBuilder()
          .recordStats()
          .expireAfterWrite(1, TimeUnit.MINUTES)
          .build((key) -> getServersIntern());

  @Override
  public List<ServerData> getServers() throws StorageException {
    // LoadingCache.get can throw a CompletionException wrapping the StorageException thrown in getServersIntern();
    // it is unwrapped here so that callers get the StorageException itself.
    try {
      return m_ServerDataListCache.get(CACHE_KEY_SERVER_DATA_LIST);
    } catch (CompletionException ex) {
      if (ex.getCause() instanceof StorageException) {
        throw (StorageException) ex.getCause();
      } else {
        throw ex;
      }
    }
  }

  /**
   * Implementing method for {@link #getServers()} that builds the raw value of
   * the cached list.
   *
   * @return The created list of {@link ServerData} object.
   * @throws StorageException Will be passed through from
   * {@link #getServers()}.
   * @see #getServers()
   */
  protected abstract List<ServerData> getServersIntern() throws StorageException;

  /**
   * Makes the next getServers call getServersIntern again.
   */
  protected final void invalidateServerDataListCache() {
    m_ServerDataListCache.invalidateAll();
  }

}

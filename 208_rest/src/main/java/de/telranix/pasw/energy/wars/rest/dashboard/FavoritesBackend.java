/*
 * Keeps the favorite dashboard ids as one semicolon-separated string under a single key of the
 * favorites plugin configuration in the main project database. Each instance fetches that
 * configuration once in its constructor and re-reads the string on every call. Writes go to the
 * configuration and then invalidate a static one-minute cache, whose one entry is filled by a new
 * backend and served through getFavoritesCached. With "a;b" stored, adding c stores "a;b;c", and
 * deleting a afterwards stores "b;c".
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.MainProject;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class FavoritesBackend
{

  private static final String PLUGIN_CONFIG_NAMESPACE = "gve-favorites";
  private static final String PLUGIN_CONFIG_KEY = "favorites";
  private static final String FAVORITES_SEPARATOR = ";";
  final private IPluginConfiguration m_PluginConfiguration;
  private static final String CACHE_KEY = "";

  public static List<String> getFavoritesCached() throws ExecutionException
  {
    return FAVORITES_CACHE.get(CACHE_KEY);
  }

  /**
   * The cache holds a single entry because the loader ignores its key; a StorageException from
   * loading reaches getFavoritesCached wrapped in an ExecutionException, and an entry is reloaded
   * once a minute has passed since it was written.
   */
  private static final LoadingCache<String,List<String>> FAVORITES_CACHE =
          CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build(
                  new CacheLoader<String,List<String>>()
                  {
                    @Override
                    public List<String> load(final String ignore) throws StorageException
                    {
                      return new FavoritesBackend().getFavorites();
                    }
                  });

  public FavoritesBackend()
  {
    IDatabase db = ((IDatabaseManager)MainProject.getMainProject().getLookup().lookup(IDatabaseManager.class))
            .getLookup().lookup(IDatabase.class);

    m_PluginConfiguration = db.getPluginConfiguration(PLUGIN_CONFIG_NAMESPACE);
  }

  List<String> getFavorites() throws StorageException
  {
    final String CONFIGURATION = getConfiguration();
    // An absent or empty string yields an immutable empty list instead of being split.
    return Strings.isNullOrEmpty(CONFIGURATION) ? Collections.emptyList() : getFavoriteIDs();
  }

  private String getConfiguration() throws StorageException
  {
    final String RESULT = m_PluginConfiguration.getConfiguration(PLUGIN_CONFIG_KEY);
    return (RESULT == null) ? "" : RESULT;
  }

  private List<String> getFavoriteIDs() throws StorageException
  {
    // String.split drops trailing empty pieces, so a stored "a;" gives [a]; the returned list is
    // fixed-size, which is why deletion copies it into a LinkedList first.
    return Arrays.<String>asList(getConfiguration().split(FAVORITES_SEPARATOR));
  }

  private void write(final String configuration) throws StorageException
  {
    m_PluginConfiguration.writeConfiguration(PLUGIN_CONFIG_KEY, configuration);
    FAVORITES_CACHE.invalidate(CACHE_KEY);
  }

  void setFavorite(final String favoriteID) throws StorageException
  {
    final String CONFIGURATION = getConfiguration();
    if (Strings.isNullOrEmpty(CONFIGURATION))
    {
      // The configuration is empty. Add favoriteID as the first favorite.
      m_PluginConfiguration.writeConfiguration(PLUGIN_CONFIG_KEY, favoriteID);
      FAVORITES_CACHE.invalidate(CACHE_KEY);

    }
    else if (!getFavoriteIDs().contains(favoriteID))
    {
      // The favoriteID is not contained in the favorite-list -> so add.

      StringBuilder sb = new StringBuilder(CONFIGURATION);
      sb.append(FAVORITES_SEPARATOR);
      sb.append(favoriteID);

      // write also invalidates the cache, as the first-favorite branch above does by hand.
      write(sb.toString());
    }
    // The favoriteID is already present in the favorite-list
    // so there is nothing to do here.
  }

  void deleteFavorite(final String favoriteID) throws StorageException
  {
    final List<String> FAVORITES_LIST = getFavoriteIDs();

    if (!Strings.isNullOrEmpty(getConfiguration()) && FAVORITES_LIST.contains(favoriteID))
    {
      // The favoriteID is contained in the favorite-list -> so delete.
      final LinkedList<String> ARRAY_WITHOUT_ID = new LinkedList<>(FAVORITES_LIST);
      // Removes only the first matching id, and setFavorite never appends a duplicate. Removing
      // the last id joins an empty list into an empty string, which getFavorites reads back as no
      // favorites.
      ARRAY_WITHOUT_ID.remove(favoriteID);

      write(ARRAY_WITHOUT_ID.stream().collect(Collectors.joining(FAVORITES_SEPARATOR)));
    }
    // The favoriteID is not contained in the favorite-list -> so there is nothing to do here.
  }

}

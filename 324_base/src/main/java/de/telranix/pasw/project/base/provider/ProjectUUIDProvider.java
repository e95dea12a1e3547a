/*
 * Supplies a project's UUID, stored under the PROJECT_UUID plugin configuration of the project
 * database, through a Caffeine cache under one fixed key. getUUID asks the cache, whose loader
 * calls getIntern on the first call. Later calls get the stored string without touching the
 * database.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Provides a per project-uuid, which is read from the project database on first use and cached.
 *
 */
public class ProjectUUIDProvider implements IProjectUUIDProvider {

  private static final Logger LOGGER = Logger.getLogger(ProjectUUIDProvider.class.getName());
  private static final One2OneInstanceHelper<Project, ProjectUUIDProvider> HELPER = new One2OneInstanceHelper<>();
  private final static String CACHE_KEY = "CACHE_KEY";//NOI18N
  private final Project m_Project;
  /**
   * The cache has no size or expiry limit, so a loaded UUID stays for the provider's lifetime. The
   * loader ignores the key. It reads m_Project only when get runs, which is after the constructor
   * has set that field.
   */
  private final LoadingCache<String, String> m_Cache = Caffeine.newBuilder()
      .build(key -> {
        return getIntern();
      });
  private static final String PROJECT_UUID = "PROJECT_UUID"; //NOI18N

  private ProjectUUIDProvider(final Project project) {
    this.m_Project = project;
  }

  @ProjectServiceProvider(service = {IProjectUUIDProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static ProjectUUIDProvider oneInstancePerProject(final Project project) {
    return HELPER.get(project, () -> new ProjectUUIDProvider(project));
  }

  @Override
  public String getUUID() {
    // If getIntern throws, the exception reaches the caller and nothing is stored, so the next
    // call reads the database again.
    return m_Cache.get(CACHE_KEY);
  }

  private String getIntern() {
    final IDatabaseManager databasemgr = m_Project.getLookup().lookup(IDatabaseManager.class);
    final IDatabase db = databasemgr.getLookup().lookup(IDatabase.class);
    // A project whose database is not available yet fails with IllegalStateException, and the
    // cache passes that on to getUUID's caller.
    if (db == null) {
      throw new IllegalStateException("Project not loaded");
    }
    final IPluginConfiguration pc = db.getPluginConfiguration(PROJECT_UUID);
    String configuration = null;
    try {
      configuration = pc.getConfiguration(PROJECT_UUID);
    } catch (final StorageException ex) {
      LOGGER.log(Level.WARNING, "error retrieving project UUID", ex);
      throw new IllegalStateException("error retrieving project UUID", ex);
    }
    return Optional.ofNullable(configuration)
        .orElseThrow(() -> new IllegalStateException("no project UUID found"));
  }
}

/*
 * Resets the project metadata store to a single entry keyed by the current project's UUID and
 * gives that entry three initial fields. The constructor takes the migration and project-meta DAOs
 * and the project from the manager. apply wraps the work in the same timing and teardown pattern
 * as the other migrations, so the inherited applyTeardown records the outcome.
 */
package de.telranix.pasw.metadata.impl.migration.executor;

import de.telranix.pasw.metadata.api.entity.projectMeta.IProjectMetaDao;
import de.telranix.pasw.metadata.impl.MetadataManager;
import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import java.time.Instant;
import java.util.Map;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Metadata migration that creates initial projectMeta.
 *
 */
public class MetadataMigrationExecutor_2023_11_23_1228__projectMeta extends AbstractMetadataMigrationExecutor
    implements IMetadataMigrationExecutor {

  // Basics
  private static final String VERSION
      = "2023_11_23_1228__projectMeta";
  private static final String DESCRIPTION
      = "Initializes project metas for all projects.";

  // Utils
  private static final Logger LOGGER = Logger.getLogger(MetadataMigrationExecutor_2023_11_23_1228__projectMeta.class.getName());

  // Needed DAOs
  private final IMetadataMigrationDao m_metadataMigrationDao;
  private final IProjectMetaDao m_projectMetaDao;

  // Anderes
  private final Project m_project;

  /**
   * The common constructor for IMetadataMigrationExecutor instances.
   */
  public MetadataMigrationExecutor_2023_11_23_1228__projectMeta(final MetadataManager manager) {
    // Extract needed DAOs
    this.m_metadataMigrationDao = manager.lookupDaoForInternal(IMetadataMigrationDao.class).get();
    this.m_projectMetaDao = manager.lookupDaoForInternal(IProjectMetaDao.class).get();

    // Anderes
    this.m_project = manager.getProject();
  }

  @Override
  public String getVersion() {
    return MetadataMigrationExecutor_2023_11_23_1228__projectMeta.VERSION;
  }

  @Override
  public String getDescription() {
    return MetadataMigrationExecutor_2023_11_23_1228__projectMeta.DESCRIPTION;
  }

  @Override
  public Logger getLogger() {
    return MetadataMigrationExecutor_2023_11_23_1228__projectMeta.LOGGER;
  }

  @Override
  public IMetadataMigrationDao getMetadataMigrationDao() {
    return this.m_metadataMigrationDao;
  }

  @Override
  public void apply() {
    final Long start = Instant.now().toEpochMilli();

    try {
      this.createInitialMetaInfoForProject();

      this.applyTeardown(true, Instant.now().toEpochMilli() - start);
    } catch (final Exception ex) {
      this.applyTeardown(false, Instant.now().toEpochMilli() - start);
      throw ex;
    }
  }

  private void createInitialMetaInfoForProject() {
    // The id comes from the IProjectUUIDProvider found in the project's lookup.
    final String projectId = this.m_project
            .getLookup()
            .lookup(IProjectUUIDProvider.class)
            .getUUID();

    // Existing entries are removed first so that the new id-only entry does not sit beside older
    // ones.
    this.m_projectMetaDao.deleteAll();
    // Map.entry rejects null, so a null UUID throws NullPointerException here, after deleteAll has
    // already run.
    this.m_projectMetaDao.insertRawEntry(
        Map.ofEntries(
            Map.entry("id", projectId)
        ));

    // These fields are added after the insert so they reach the new entry; both booleans start
    // false and the integer field starts as null.
    this.m_projectMetaDao.addNewFieldOfTypeBooleanToAllEntries("isDevli1MigratingToDevli2", false);
    this.m_projectMetaDao.addNewFieldOfTypeBooleanToAllEntries("isDevli1MigratedToDevli2", false);
    this.m_projectMetaDao.addNewFieldOfTypeIntegerToAllEntries("migratingDefaultDeviceListsByInstanceId", null);
  }
}

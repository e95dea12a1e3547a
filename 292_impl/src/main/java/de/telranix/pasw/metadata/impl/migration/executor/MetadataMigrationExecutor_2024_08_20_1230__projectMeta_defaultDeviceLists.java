/*
 * Extends every existing project metadata entry with two boolean fields set to false and one
 * integer field set to null. The constructor takes the migration and project-meta DAOs from the
 * manager. apply times that step and hands the outcome to the inherited applyTeardown, which
 * records the entry that isApplied later finds.
 */
package de.telranix.pasw.metadata.impl.migration.executor;

import de.telranix.pasw.metadata.api.entity.projectMeta.IProjectMetaDao;
import de.telranix.pasw.metadata.impl.MetadataManager;
import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;

import java.time.Instant;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists extends AbstractMetadataMigrationExecutor
    implements IMetadataMigrationExecutor {
  // Basics
  private static final String VERSION
      = "2024_08_20_1230__projectMeta_defaultDeviceLists";
  private static final String DESCRIPTION
      = "Adds projectMeta fields for the initial default device lists.";

  // Utils
  private static final Logger LOGGER = Logger.getLogger(MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists.class.getName());

  // Needed DAOs
  private final IMetadataMigrationDao m_metadataMigrationDao;
  private final IProjectMetaDao m_projectMetaDao;

  // Miscellaneous
  private final Project m_project;

  public MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists(final MetadataManager manager) {
    // Retrieve DAOs
    this.m_metadataMigrationDao = manager.lookupDaoForInternal(IMetadataMigrationDao.class).get();
    this.m_projectMetaDao = manager.lookupDaoForInternal(IProjectMetaDao.class).get();

    // Miscellaneous
    this.m_project = manager.getProject();
  }

  @Override
  public String getVersion() {
    return MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists.VERSION;
  }

  @Override
  public String getDescription() {
    return MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists.DESCRIPTION;
  }

  @Override
  public Logger getLogger() {
    return MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists.LOGGER;
  }

  @Override
  public IMetadataMigrationDao getMetadataMigrationDao() {
    return this.m_metadataMigrationDao;
  }

  @Override
  public void apply() {
    // Start time is in epoch milliseconds, and the stored execution time is the difference
    // measured at teardown: 2000 to 2015 gives 15.
    final Long start = Instant.now().toEpochMilli();

    try {
      this.addNewFieldsToProjectMeta();

      this.applyTeardown(true, Instant.now().toEpochMilli() - start);
    } catch (final Exception ex) {
      // On failure the entry is written with wasSuccessful false and the exception is rethrown, so
      // callers of applyIfNotYetApplied still see it.
      this.applyTeardown(false, Instant.now().toEpochMilli() - start);
      throw ex;
    }
  }

  /**
   * Works on all entries present at call time. The field names are the keys the DAO writes, so
   * code reading these entries must use the same spelling.
   */
  private void addNewFieldsToProjectMeta() {
    this.m_projectMetaDao.addNewFieldOfTypeBooleanToAllEntries("isMigratingDefaultDeviceLists", false);
    this.m_projectMetaDao.addNewFieldOfTypeBooleanToAllEntries("isDefaultDeviceListsMigrated", false);
    this.m_projectMetaDao.addNewFieldOfTypeIntegerToAllEntries("migratingDefaultDeviceListsByInstanceId", null);
  }
}

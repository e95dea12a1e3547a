/*
 * Answers database-information requests from scripts for one project. provide accepts only
 * IDatabaseInfoRequestor instances. It walks from the project lookup to the database manager, then
 * the database, then its IDatabaseInformation, and copies the database type and summary into the
 * requestor. The boolean result tells the caller whether this provider handled the request.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseInformation;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.db.core.script.requestor.IDatabaseInfoRequestor;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;

public class DatabaseInfoProvider implements IDataProvider {
  private static final One2OneInstanceHelper<Project, DatabaseInfoProvider> HELPER = new One2OneInstanceHelper<>();

  private final Project m_Project;

  private DatabaseInfoProvider(final Project project) {
    m_Project = project;
  }

  /**
   * Registers this factory as the IDataProvider service for the given project type. The helper
   * gets a supplier, so a new provider bound to this project is built only when the helper asks
   * for one.
   */
  @ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static DatabaseInfoProvider oneInstancePerProject(final Project project) {
    return HELPER.get(project, () -> new DatabaseInfoProvider(project));
  }

  @Override
  public boolean provide(final IDataRequestor request) {
    // Any other requestor type is left untouched and answered with false.
    final boolean hasProvided = request instanceof IDatabaseInfoRequestor;
    if (hasProvided) {
      final IDatabaseInfoRequestor requestor = (IDatabaseInfoRequestor)request;
      final IDatabaseInformation dbInfo = m_Project.getLookup()
                                              .lookup(IDatabaseManager.class)
                                              .getLookup()
                                              .lookup(IDatabase.class)
                                              .getLookup()
                                              .lookup(IDatabaseInformation.class);
      requestor.setDatabaseType(dbInfo.getDatabaseType());
      requestor.setSummary(dbInfo.getSummary());
    }
    return hasProvided;
  }

}

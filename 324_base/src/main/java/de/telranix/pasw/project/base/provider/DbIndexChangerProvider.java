/*
 * Hands a project's index mode changer to scripts that ask for it. provide recognizes
 * IDbIndexChangerRequestor and resolves the project lookup to IDatabaseManager and then to
 * IDatabase. It passes the IIndexModeChanger found in the database lookup to the requestor.
 * Requests of other types get false and are not changed.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.performance.IIndexModeChanger;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDbIndexChangerRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;

public class DbIndexChangerProvider implements IDataProvider {

  private static final One2OneInstanceHelper<Project, DbIndexChangerProvider> HELPER = new One2OneInstanceHelper<>();
  private final Project m_Project;

  private DbIndexChangerProvider(final Project project) {
    m_Project = project;
  }

  @Override
  public boolean provide(final IDataRequestor request) {
    final boolean ret = request instanceof IDbIndexChangerRequestor;
    if (ret) {
      final IDbIndexChangerRequestor requestor = (IDbIndexChangerRequestor)request;
      // Both the manager and the database must be registered, because each is used right after its
      // lookup.
      final IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
      final IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
      // The changer is passed on as found, so the requestor receives null if the database lookup
      // holds no IIndexModeChanger.
      requestor.setDbIndexChanger(db.getLookup().lookup(IIndexModeChanger.class));
    }
    return ret;
  }

  @ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static DbIndexChangerProvider oneInstancePerProject(final Project project) {
    return HELPER.get(project, () -> new DbIndexChangerProvider(project));
  }
}

/*
 * Registers a per-project data provider that answers requests for historical transient data by
 * handing the requestor a transient-provider implementation bound to the project. The static
 * factory is what the project service registration calls, and it obtains the instance through the
 * shared helper. provide itself only checks the request type and passes the provider on.
 */
package de.telranix.pasw.project.historcial.provider.transients;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalTransientsRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class HistoricalTransientsProvider implements IDataProvider {

  private final IHistoricalTransientsProvider m_TransientsProvider;

  /**
   * Shared across all projects and keyed by Project, with a factory supplied on each lookup.
   */
  private static final One2OneInstanceHelper<Project, HistoricalTransientsProvider> HELPER = new One2OneInstanceHelper<>();

  private HistoricalTransientsProvider( Project project ){
    m_TransientsProvider = new HistoricalTransientsProviderImpl( project );
  }

  @Override
  public boolean provide( IDataRequestor request ){
    // Requests of any other type are declined with false and left untouched.
    boolean ret = (request instanceof IHistoricalTransientsRequestor);

    if( ret ){
      IHistoricalTransientsRequestor requestor = (IHistoricalTransientsRequestor)request;
      requestor.setHistoricalTransientsRequestor( m_TransientsProvider );
    }
    return ret;
  }

  @ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static HistoricalTransientsProvider oneInstancePerProject( Project project ){
    return HELPER.get(
           project,
           ( ) -> new HistoricalTransientsProvider( project )
    );
  }
}

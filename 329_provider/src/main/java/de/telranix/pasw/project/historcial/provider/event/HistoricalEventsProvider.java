/*
 * Gives script requests in a GridVis project access to the event database. The registered factory
 * passes the project and a constructor to HELPER; the constructor builds one
 * HistoricalEventsProviderImpl bound to that project, and provide hands it to each matching
 * requestor.
 */
package de.telranix.pasw.project.historcial.provider.event;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalEventsRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

/**
 * Provides an implementation for access to the dataBase with events.
 *
 */
public class HistoricalEventsProvider implements IDataProvider {

  private static final One2OneInstanceHelper<Project, HistoricalEventsProvider> HELPER
          = new One2OneInstanceHelper<>();

  private final IHistoricalEventsProvider m_Hist;

  private HistoricalEventsProvider(Project project) {
    m_Hist = new HistoricalEventsProviderImpl(project);
  }

  @Override
  public boolean provide(IDataRequestor request) {
    // Returns false and changes nothing for requestors that are not event requestors.
    boolean ret = request instanceof IHistoricalEventsRequestor;
    if (ret) {
      IHistoricalEventsRequestor requestor = (IHistoricalEventsRequestor) request;
      // Every accepted requestor receives the same implementation; it holds no query criteria
      // itself, since those live in the builders it creates.
      requestor.setHistoricalEventsRequestor(m_Hist);
    }
    return ret;
  }

  @ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static HistoricalEventsProvider oneInstancePerProject(Project project) {
    return HELPER.get(project, () -> new HistoricalEventsProvider(project));
  }

}

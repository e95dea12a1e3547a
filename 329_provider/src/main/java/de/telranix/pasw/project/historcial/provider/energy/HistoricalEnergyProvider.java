/*
 * Gives script data requests in a project access to historical energy values. The static factory
 * is registered through NetBeans' ProjectServiceProvider for GridVis projects and passes the
 * project and a constructor to HELPER. provide then checks each request's type and injects the
 * energy implementation.
 */
package de.telranix.pasw.project.historcial.provider.energy;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalEnergyRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class HistoricalEnergyProvider implements IDataProvider {

  private static final One2OneInstanceHelper<Project, HistoricalEnergyProvider> HELPER = new One2OneInstanceHelper<>();
  
  private final Project m_Project;
  private final HistoricalEnergyProviderImpl m_Hist;
  
  private HistoricalEnergyProvider(Project project) {
    m_Project = project;
    m_Hist = new HistoricalEnergyProviderImpl();
  }
  
  @Override
  public boolean provide(IDataRequestor request) {
    // Only energy requestors are served; the returned boolean tells the caller whether this
    // provider handled the request, and any other requestor is left untouched.
    boolean ret = request instanceof IHistoricalEnergyRequestor;
    if (ret) {
      IHistoricalEnergyRequestor requestor = (IHistoricalEnergyRequestor) request;
      // The same implementation object is handed to each accepted requestor.
      requestor.setHistoricalEnergyProvider(m_Hist);
    }
    return ret;
  }

  @ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static HistoricalEnergyProvider oneInstancePerProject(Project project) {
    return HELPER.get(project, () -> new HistoricalEnergyProvider(project));
  }
}

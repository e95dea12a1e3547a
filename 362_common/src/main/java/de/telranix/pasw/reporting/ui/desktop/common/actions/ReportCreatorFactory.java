/*
 * Registered through @ServiceProvider as the IReportCreatorFactory service, so Lookup can find it.
 * Each request delegates to ReportCreator.oneInstancePerProject.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.reporting.core.api.IReportCreator;
import de.telranix.pasw.reporting.core.api.IReportCreatorFactory;

import org.netbeans.api.project.Project;
import org.openide.loaders.MultiDataObject;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportCreatorFactory.class)
public class ReportCreatorFactory implements IReportCreatorFactory
{

  @Override
  public IReportCreator createFor(Project p, MultiDataObject dObj)
  {
    return ReportCreator.oneInstancePerProject(p, dObj);
  }

}

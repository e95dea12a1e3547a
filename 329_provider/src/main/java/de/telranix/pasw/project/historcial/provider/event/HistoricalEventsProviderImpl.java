/*
 * Creates event query builders for one project; each createBuilder call returns a new, empty
 * builder bound to that project, so queries never share criteria.
 */
package de.telranix.pasw.project.historcial.provider.event;

import de.telranix.pasw.device.core.historical.api.provider.IEventQueryBuilder;
import de.telranix.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;

import org.netbeans.api.project.Project;

class HistoricalEventsProviderImpl implements IHistoricalEventsProvider {

  private final Project m_Project;

  HistoricalEventsProviderImpl(Project project) {
    m_Project = project;
  }
  
  @Override
  public IEventQueryBuilder createBuilder() {
    return new EventQueryBuilderImpl(m_Project);
  }
}

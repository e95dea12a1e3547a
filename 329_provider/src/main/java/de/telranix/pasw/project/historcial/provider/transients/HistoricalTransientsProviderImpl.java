/*
 * Implements the historical transients provider contract for one project by creating query
 * builders tied to that project.
 */
package de.telranix.pasw.project.historcial.provider.transients;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;
import de.telranix.pasw.device.core.historical.api.provider.ITransientQueryBuilder;

import org.netbeans.api.project.Project;

class HistoricalTransientsProviderImpl implements IHistoricalTransientsProvider {

  private final Project m_Project;

  HistoricalTransientsProviderImpl( Project project ){
    m_Project = project;
  }

  @Override
  public ITransientQueryBuilder createBuilder( ){
    return new TransientQueryBuilderImpl( m_Project );
  }
}

/*
 * Creates sequence query builders that are all bound to the project given at construction.
 */
package de.telranix.pasw.project.historcial.provider.sequences;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalSequencesProvider;
import de.telranix.pasw.device.core.historical.api.provider.ISequenceQueryBuilder;

import org.netbeans.api.project.Project;

/**
 * Implements {@link IHistoricalSequencesProvider} by creating sequence query builders for a project.
 */
class HistoricalSequencesProviderImpl implements IHistoricalSequencesProvider {

	private final Project m_Project;

	HistoricalSequencesProviderImpl(final Project project) {
		m_Project = project;
	}

	/**
	 * Each call returns a new, unconfigured builder, so builders from separate calls share no
	 * settings.
	 */
	@Override
	public ISequenceQueryBuilder createBuilder() {
		return new SequenceQueryBuilderImpl(m_Project);
	}
}

/*
 * Creates flag query builders bound to one project. Each createBuilder call returns a fresh, empty
 * builder, so no query settings carry over between callers.
 */
package de.telranix.pasw.project.historcial.provider.flag;

import de.telranix.pasw.device.core.historical.api.provider.IFlagQueryBuilder;
import de.telranix.pasw.device.core.historical.api.provider.IHistoricalFlagsProvider;

import org.netbeans.api.project.Project;

class HistoricalFlagsProviderImpl implements IHistoricalFlagsProvider {

	private final Project m_Project;

	HistoricalFlagsProviderImpl(Project project) {
		m_Project = project;
	}

	@Override
	public IFlagQueryBuilder createBuilder() {
		return new FlagQueryBuilderImpl(m_Project);
	}

}

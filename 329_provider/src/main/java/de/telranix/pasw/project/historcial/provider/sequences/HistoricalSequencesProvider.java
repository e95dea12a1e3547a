/*
 * Provides historical sequence access to requestors for one project. oneInstancePerProject gets
 * the instance for a project through the shared helper, and each instance wraps a sequences
 * provider created for its project. provide hands that provider to sequence requestors and returns
 * whether the request was of that kind.
 */
package de.telranix.pasw.project.historcial.provider.sequences;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalSequencesProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalSequencesRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

/**
 * Represents the data provider for sequences of measurements.
 * 
 * @see IHistoricalSequencesProvider
 */
public class HistoricalSequencesProvider implements IDataProvider {

	/**
	 * Static, so it is shared by every project; oneInstancePerProject passes it the project and a
	 * factory for a new provider.
	 */
	private static final One2OneInstanceHelper<Project, HistoricalSequencesProvider> HELPER = new One2OneInstanceHelper<>();
	private final IHistoricalSequencesProvider m_SequencesProvider;

	private HistoricalSequencesProvider(final Project project) {
		m_SequencesProvider = new HistoricalSequencesProviderImpl(project);
	}

	@Override
	public boolean provide(final IDataRequestor request) {
		// Only sequence requestors are served; for any other request nothing is set and false is
		// returned.
		boolean ret = request instanceof IHistoricalSequencesRequestor;
		if (ret) {
			IHistoricalSequencesRequestor requestor = (IHistoricalSequencesRequestor) request;
			requestor.setHistoricalSequencesRequestor(m_SequencesProvider);
		}
		return ret;
	}

	/**
	 * Get an instance of a historical data provider
	 * 
	 * @param project
	 *            The project the provider belongs to
	 * @return One instance per project
	 */
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static HistoricalSequencesProvider oneInstancePerProject(final Project project) {
		return HELPER.get(project, () -> new HistoricalSequencesProvider(project));
	}
}

/*
 * Hands the historical measures provider to script data requests of the measures requestor type,
 * returning true only for those. Each HistoricalProvider creates its own
 * HistoricalMeasuresProviderImpl, but that class keeps its statistics cache in static fields, so
 * cached statistics are shared by all projects. The static factory is registered as an
 * IDataProvider service for the named project type.
 */
package de.telranix.pasw.project.historcial.provider.hist;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class HistoricalProvider implements IDataProvider {

	private static final One2OneInstanceHelper<Project, HistoricalProvider> HELPER = new One2OneInstanceHelper<>();

	private final Project m_Project;
	private final HistoricalMeasuresProviderImpl m_Hist;

	/**
	 *
	 * @param project Project to create provider for.
	 */
	private HistoricalProvider(Project project) {
		m_Project = project;
		// The implementation holds no per-project state of its own: the project is not passed in,
		// and all data comes from the value's tags.
		m_Hist = new HistoricalMeasuresProviderImpl();
	}

	@Override
	public boolean provide(IDataRequestor request) {
		final boolean ret = request instanceof IHistoricalMeasuresRequestor;
		if (ret) {
			final IHistoricalMeasuresRequestor requestor = (IHistoricalMeasuresRequestor) request;
			requestor.setHistoricalMeasuresProvider(m_Hist);
		}
		return ret;
	}

	/**
	 * Creates (if needed) and provides an one instance per project provider
	 *
	 * @param project to provide the provider for.
	 */
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static HistoricalProvider oneInstancePerProject(Project project) {
		return HELPER.get(project, () -> new HistoricalProvider(project));
	}

}

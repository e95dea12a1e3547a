/*
 * Hands a project's flag query service to script data requests. provide checks whether a request
 * is a flags requestor; if so, it gives it the IHistoricalFlagsProvider built for this project and
 * returns true, and any other request gets false. The static factory is registered as an
 * IDataProvider service for the named project type and passes construction through HELPER.
 */
package de.telranix.pasw.project.historcial.provider.flag;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalFlagsProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalFlagsRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class HistoricalFlagsProvider implements IDataProvider {

	private static final One2OneInstanceHelper<Project, HistoricalFlagsProvider> HELPER = new One2OneInstanceHelper<>();

	private final IHistoricalFlagsProvider m_FlagsProvider;

	/**
	 *
	 * @param project Project to create provider for.
	 */
	private HistoricalFlagsProvider(Project project) {
		m_FlagsProvider = new HistoricalFlagsProviderImpl(project);
	}

	@Override
	public boolean provide(IDataRequestor request) {
		final boolean ret = request instanceof IHistoricalFlagsRequestor;
		if (ret) {
			final IHistoricalFlagsRequestor requestor = (IHistoricalFlagsRequestor) request;
			requestor.setHistoricalFlagsRequestor(m_FlagsProvider);
		}
		return ret;
	}

	/**
	 * Creates (if needed) and provides an one instance per project provider
	 *
	 * @param project to provide the provider for.
	 */
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static HistoricalFlagsProvider oneInstancePerProject(Project project) {
		// The lambda is only a factory; HELPER.get decides whether it runs or an instance already
		// held for this project is returned.
		return HELPER.get(project, () -> new HistoricalFlagsProvider(project));
	}

}

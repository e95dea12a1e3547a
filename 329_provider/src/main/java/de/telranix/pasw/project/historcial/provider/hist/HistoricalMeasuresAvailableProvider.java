/*
 * Gives script data requests access to the list of measures a device has stored in one project.
 * Requests of the available-measures requestor type receive the IHistoricalMeasuresAvailable
 * obtained for this project, and provide returns true only for them. Any other request is left
 * untouched and gets false. The static factory is registered as an IDataProvider service for the
 * named project type.
 */
package de.telranix.pasw.project.historcial.provider.hist;

import de.telranix.pasw.db.core.measure.api.IHistoricalMeasuresAvailable;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresAvailableRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Comparator;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public final class HistoricalMeasuresAvailableProvider implements IDataProvider {

	private static final One2OneInstanceHelper<Project, HistoricalMeasuresAvailableProvider> HELPER = new One2OneInstanceHelper<>();

	private final Project m_Project;
	private final IHistoricalMeasuresAvailable m_Hist;
	public Comparator<IValue> m_Comp;

	/**
	 *
	 * @param project Project to create provider for.
	 */
	private HistoricalMeasuresAvailableProvider(Project project) {
		m_Project = project;
		// Goes through the per-project factory of IHistoricalMeasuresAvailableImpl rather than
		// constructing an instance directly.
		m_Hist = IHistoricalMeasuresAvailableImpl.oneInstancePerProject(m_Project);
	}

	@Override
	public boolean provide(IDataRequestor request) {
		final boolean ret = request instanceof IHistoricalMeasuresAvailableRequestor;
		if (ret) {
			final IHistoricalMeasuresAvailableRequestor requestor = (IHistoricalMeasuresAvailableRequestor) request;
			requestor.setIHistoricalMeasuresAvailable(m_Hist);
		}
		return ret;
	}

	/**
	 * Creates (if needed) and provides an one instance per project provider
	 *
	 * @param project to provide the provider for.
	 */
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static HistoricalMeasuresAvailableProvider oneInstancePerProject(Project project) {
		// HELPER.get receives a factory lambda and decides whether a new provider is built for
		// this project.
		return HELPER.get(project, () -> new HistoricalMeasuresAvailableProvider(project));
	}

}

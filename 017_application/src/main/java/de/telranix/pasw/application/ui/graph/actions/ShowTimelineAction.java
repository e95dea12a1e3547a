/*
 * Opens a new graph showing the timeline of one value type taken from a bar-graph painter. The
 * project, painter and value type are fixed when the action is built. run asks the project's graph
 * service for a fresh graph and hands it, together with the value type, to the painter's
 * showTimeline.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.project.IGraphService;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.painter.AbstractBarGraphPainter;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class ShowTimelineAction extends TelranixAction {

	// -------------------------------------------------------------------------

	private final Project m_Project;
	private final ValueType m_ValueType;
	private final AbstractBarGraphPainter m_BarGraphPainter;

	// -------------------------------------------------------------------------

	public ShowTimelineAction(final Project project, final AbstractBarGraphPainter abgp, final ValueType vt) {

		// No super() call is written here, but Java still runs the parent's no-argument
		// constructor implicitly before this body.
		final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/values.png");

		putValue(Action.MNEMONIC_KEY, (int) 'X');
		m_Project = project;
		m_BarGraphPainter = abgp;
		m_ValueType = vt;
		// updateLanguage reads m_ValueType, so the fields must be assigned before this call.
		// Calling it earlier would throw a NullPointerException in toString.
		updateLanguage();
		putValue(Action.SMALL_ICON, new ImageIcon(iconURL));
	}

	// -------------------------------------------------------------------------

	@Override
	public void updateLanguage() {
		final String valueType = m_ValueType.toString();

		// For resource text T and a value type whose toString is V, the name becomes "T V", with a
		// single space between.
		putValue(Action.NAME, ResourceTool.getResource("BarGraphPainter.ShowTimeLine") + " " + valueType);
	}

	// -------------------------------------------------------------------------

	@Override
	public void run() {
		final IGraphService graphs = m_Project.getGraphService();
		// Without a graph service, no graph is created and the action silently does nothing.
		if (graphs != null) {

			final Graph graph = graphs.createNewGraph();
			m_BarGraphPainter.showTimeline(graph, m_ValueType);

		}
	}

	// -------------------------------------------------------------------------

}

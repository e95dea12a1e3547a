/*
 * Toggle action that switches a graph's cursor-value display on and off. It keeps the action's
 * SELECTED_KEY in step with the graph's flag, so Swing toggle buttons or check-box menu items
 * bound to it show the current setting.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class ShowCursorvaluesPaintersAction extends TelranixAction {

	// -------------------------------------------------------------------------

	private final Graph m_Graph;

	// -------------------------------------------------------------------------

	public ShowCursorvaluesPaintersAction(final Graph graph) {
		super();
		m_Graph = graph;

		final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/values_min_max.png");

		putValue(Action.MNEMONIC_KEY, (int) 't');
		updateLanguage();
		putValue(Action.SMALL_ICON, new ImageIcon(iconURL));
		// Seeds the selected state from the graph, so a bound toggle starts out matching the graph
		// rather than unselected.
		putValue(Action.SELECTED_KEY, m_Graph.getShowValues());
	}

	// -------------------------------------------------------------------------

	@Override
	public void updateLanguage() {
		putValue(Action.NAME, ResourceTool.getResource("GraphPanel.ToggleCursorvalues"));
	}

	// -------------------------------------------------------------------------

	@Override
	public void run() {
		// The flag is flipped first and then read back, so SELECTED_KEY reflects what the graph
		// holds after the change. For example, if the flag was false, the graph is set to true and
		// the action becomes selected.
		m_Graph.setShowValues(!m_Graph.getShowValues());
		putValue(Action.SELECTED_KEY, m_Graph.getShowValues());
	}

	// -------------------------------------------------------------------------

}

package de.telranix.pasw.project.graph.ui.browser;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Restores a {@link BrowserPanel} from a saved graph set. The panel stores no values of its own
 * (its configuration node is empty), so the saved node holds nothing to read; when done, the
 * panel shows its current screen.
 */
public class BrowserPanelLoader extends SwingWorker<Void, Void>
{
	private final BrowserPanel m_Panel;

	public BrowserPanelLoader(BrowserPanel panel, ConfigurationNode node)
	{
		m_Panel = panel;
	}

	@Override
	protected Void doInBackground()
	{
		return null;
	}

	@Override
	protected void done()
	{
		m_Panel.setupNextScreen();
	}
}

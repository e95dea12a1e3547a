/*
 * Adapts a BrowserPanel to the graph component interface: the panel is the Swing component, its
 * lookup is the component's lookup, and loading from configuration is handed to a
 * BrowserPanelLoader.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.graph.IBrowser;
import de.telranix.pasw.project.graph.IGraphComponent;

import javax.swing.JComponent;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class BrowserGraphComponent implements IGraphComponent, Lookup.Provider
{
	private final BrowserPanel m_Panel;
	
	public BrowserGraphComponent(Project project)
	{
		m_Panel = new BrowserPanel(project);
	}
	
	
	@SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
	public IBrowser getBrowser()
	{
		return m_Panel.getBrowser();
	}
	
	
	@Override
	public HierarchicalConfiguration.Node getConfigurationNode()
	{
		// Returns a new empty node on each call, so this component saves no settings of its own.
		return new HierarchicalConfiguration.Node();
	}

	
	@Override
	public void loadFromConfiguration(ConfigurationNode confignode)
	{
		// Creates a new loader for each call and starts it with execute(), which reads confignode
		// into the panel.
		new BrowserPanelLoader(m_Panel, confignode).execute();
	}

	
	@Override
	public JComponent getGraphComponent()
	{
		return m_Panel;
	}

	
	@Override
	public String getUniqueName()
	{
		// A fixed name, so every instance reports the same identifier.
		return "TelranixBrowserPanel";
	}

	@Override
	public Lookup getLookup()
	{
		return m_Panel.getLookup();
	}
}

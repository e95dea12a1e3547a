/*
 * Shows one tab per recording type of the device's recording configuration. setConfiguration first
 * clears any earlier tabs through closeIntern, then creates one SingleRecording4Panel per type
 * reported by the recording item, binds it to the whole configuration, stores it by type and adds
 * it as a tab titled with the type's translation. updateLanguage forwards to every child panel,
 * and close() closes the children and drops all references.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration4;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/**
 * The position orders this sub-panel among the other registered IConfigurationSubPanel services.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 1400)
public class RecordingConfiguration4Panel extends JPanel implements IConfigurationSubPanel
{
	private static final long serialVersionUID = 1L;
	private IConfiguration 						m_Configuration; 
	private IRecordingConfiguration4 			m_RecordingConfig = null;		
	/**
	 * Child panel per recording type; closeIntern and updateLanguage reach the children only
	 * through this map.
	 */
	private final Map<Types,SingleRecording4Panel> 	m_PanelMap = new HashMap<Types, SingleRecording4Panel>();
	
	public RecordingConfiguration4Panel()
	{
		initComponents();
	}	
	
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
	{
		RecordingConfiguration4Panel retval = new RecordingConfiguration4Panel();
		retval.setConfiguration(config);
		return retval;
	}
	@Override
	public void reload()
	{
	}	
	@Override	
	public void commit()
	{
	}
	@Override
	public void close()
	{
		closeIntern();		
	}
	
	/**
	 * Tabs are removed and children closed before the map is cleared and the references reset, so
	 * a later setConfiguration starts empty; a second call finds an empty map and closes nothing
	 * more.
	 */
	private void closeIntern()
	{
		// remove the existing panels
		inlineTabPane1.removeAll();

		// close the panels and remove them from the map 
		for (final SingleRecording4Panel panel:m_PanelMap.values())
		{
			panel.close();
		}
		
		m_PanelMap.clear();
		
		// reset the configuration and recording config
		m_RecordingConfig = null;
		m_Configuration = null;
		
	}	
	
	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config)
	{
		return config.hasConfigurationItem(IRecordingConfiguration4.class);		
	}
	
	/**
	 * A null configuration, or one without the recording item, leaves the panel with no tabs.
	 */
	private void setConfiguration(IConfiguration config)
	{
		// close all panels
		closeIntern();
		
		// set the configuration
		m_Configuration = config;
		
		if(config != null && config.hasConfigurationItem(IRecordingConfiguration4.class) == true)
		{		
			// get the recording configuration
			m_RecordingConfig = config.getConfigurationItem(IRecordingConfiguration4.class);			
			
			// add all panels
			final Set<Types> types = m_RecordingConfig.getTypes();			
			// The types come from a Set, so each key is put into the map once and the tab order
			// follows that set's iteration order.
			for (final Types type:types)
			{
				addRecordingPanel(type);
			}			
		}        
		
		// update the translations
        updateLanguage();
	}	

	/**
	 * Each child receives the whole configuration, not just the recording item, together with the
	 * type it shows.
	 */
	private void addRecordingPanel(final Types type)
	{
		// create the panel
		final SingleRecording4Panel srecpnl = new SingleRecording4Panel();

		// setup the type
		srecpnl.setType(type);
		
		// setup the configuration
		srecpnl.setConfiguration(m_Configuration);
		
		// store the panel in a map
		m_PanelMap.put(type, srecpnl);
		
		// make the panel visible
		srecpnl.setVisible(true);
		
		// add the panel as a tab
		inlineTabPane1.add(srecpnl, type.getTranslation());
		
	}
	
	@Override
	public void updateLanguage()
	{				
		// Only the children's contents are refreshed; tab titles keep the translation taken when
		// the tab was added.
		for (final SingleRecording4Panel panel:m_PanelMap.values())
		{
			panel.updateLanguage();
		}
	}

	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("RecordingConfig4Panel.Title");
	}	
	public DialogAction getOKAction()
	{
		return null;	
	}
	public DialogAction getCancelAction()
	{
		return null;	        		 
	}
	public String getHelpID()
	{
		return "PASW.Config.Recordings4";
	}
	
	/**
	 * Tab container holding one SingleRecording4Panel per recording type, filling the panel's
	 * centre.
	 */
	private InlineTabPane inlineTabPane1;

	@SuppressWarnings("unchecked")
	private void initComponents() {
		inlineTabPane1 = new InlineTabPane();

		setName("Form"); // NOI18N
		setLayout(new BorderLayout());

		inlineTabPane1.setName("inlineTabPane1"); // NOI18N
		add(inlineTabPane1, BorderLayout.CENTER);
	}
	
}

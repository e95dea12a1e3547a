/*
 * Time settings page, registered as an IConfigurationSubPanel service. The registered instance
 * serves as a factory: willCreatePanel checks the configuration for at least one of three time
 * items, and createNewPanel builds a new instance and binds it. Binding adds one bordered sub
 * panel for each item present, stacked vertically, and sets the preferred size from their combined
 * height and widest width. close and updateLanguage are passed on to whichever sub panels exist.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTPServerAsIP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * position orders this service among the other IConfigurationSubPanel providers in the NetBeans
 * lookup.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 1800)
public class TimeConfigurationPanel extends JPanel implements IConfigurationSubPanel {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Kept from binding until close; the add methods read it to bind each sub panel.
	 */
	private IConfiguration	    m_Configuration;
	private NTPPanel			m_NTPPanel = null;
	private NTPServerAsIPPanel	m_NTPServerAsIPPanel = null;
	private TimeSetConfigurationPanel	m_TimeSetPanel = null;
	
	public TimeConfigurationPanel() {
		initComponents();
	}	
	
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice dev, IConfiguration config) {
		// Each call makes a new instance, so the registered factory instance itself is never
		// bound.
		TimeConfigurationPanel result = new TimeConfigurationPanel();
		result.setConfiguration(config);
		return result;
	}

	@Override
	public void reload() {
	}

	@Override
	public void commit() {
	}

	@Override
	public void close() {
		closeIntern();
	}
	/** Close this whole panel. */
	private void closeIntern() {
	    // Detaches the sub panels from this container first, then lets each one release its own
	    // binding, and clears each field so a later bind starts empty.
	    m_Configuration = null;
	    
	    removeAll();
	    
	    closeSubPanel(m_NTPPanel);
	    m_NTPPanel = null;

	    closeSubPanel(m_NTPServerAsIPPanel);
	    m_NTPServerAsIPPanel = null;

		closeSubPanel(m_TimeSetPanel);
		m_TimeSetPanel = null;
	}
	
	
	/** Close the given sub panel. Does nothing if sub panel is null. */
	private void closeSubPanel(IConfigurationSubPanel subPanel) {
		if (subPanel != null) {
			subPanel.close();
		}
	}
	

	/**
	 * Same test as in setConfiguration, but here config must not be null.
	 */
	@Override
	public boolean willCreatePanel(IDevice dev, IConfiguration config) {
		return config.hasConfigurationItem(INTP.class) 
				|| config.hasConfigurationItem(INTPServerAsIP.class)
				|| config.hasConfigurationItem(ITimeSetConfiguration.class);
	}
	

	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	@SuppressWarnings("unchecked")                      
	private void initComponents() {

		setName("formTimeConfig");
		setLayout(new BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
	}// </editor-fold>    
	
	/** Set the given configuration to this panel. */
	private void setConfiguration(IConfiguration config) {
		closeIntern();
		// A null config, or one with none of the three items, leaves the panel empty after
		// closeIntern.
		if(config != null && (config.hasConfigurationItem(INTP.class) 
								|| config.hasConfigurationItem(INTPServerAsIP.class)
								|| config.hasConfigurationItem(ITimeSetConfiguration.class))) {
			// Must be set before the add methods run, because each passes m_Configuration to its
			// new sub panel.
			m_Configuration = config;
		
			if(config.hasConfigurationItem(INTP.class)) {
				addNTPConfig();
			}
			if(config.hasConfigurationItem(INTPServerAsIP.class)) {
				addNTPServerAsIPConfig();
			}
			if(config.hasConfigurationItem(ITimeSetConfiguration.class)) {
				addTimeSetConfig();
			}
		
			// Example: an NTP panel of 300x120 and a time-set panel of 250x80 give 300x200; an
			// absent panel adds nothing.
			Dimension pnlSize = new Dimension(0,0); 
			pnlSize = addSubPanelSize(m_NTPPanel, pnlSize);
			pnlSize = addSubPanelSize(m_NTPServerAsIPPanel, pnlSize);
			pnlSize = addSubPanelSize(m_TimeSetPanel, pnlSize);

			setPreferredSize(pnlSize);
		} 			
	}
	
	

	/** Add the preferred height of the given sub panel to the size and keep the larger width. */
	private Dimension addSubPanelSize(JPanel subpanel, Dimension oldsize) {
		Dimension result = null;
		if (subpanel != null) {
			int height = oldsize.height;
			int width = oldsize.width;
			// The sub panel is enabled and made visible before its preferred size is read, and
			// that size is added to the total.
			subpanel.setEnabled(true);
			subpanel.setVisible(true);
			Dimension size = subpanel.getPreferredSize();
			// Compound assignment narrows the double height back to int, dropping any fraction.
			height += size.getHeight();
			width = Math.max(width, (int)size.getWidth());
			
			result = new Dimension(width,height);
		}
		else {
			result = oldsize;
		}
		
		return result;
	}

	/** Add the JPanel containing the NTP configurations */	
	private void addNTPConfig(){
		NTPPanel panel = new NTPPanel();
		panel.setConfiguration(m_Configuration);
		final String title = ResourceTool.getResource("TimeConfig.NTPPanel.Title"); //$NON-NLS-1$
		panel.setBorder(new TitledBorder(title));
		m_NTPPanel = panel;
		add(panel);

	}
	
	/** Add the JPanel containing the NTP server as IP configuration */	
	private void addNTPServerAsIPConfig(){
		NTPServerAsIPPanel panel = new NTPServerAsIPPanel();
		panel.setConfiguration(m_Configuration);
		// Uses the same title key as the NTP panel, so both bordered panels share one caption.
		final String title =  ResourceTool.getResource("TimeConfig.NTPPanel.Title"); //$NON-NLS-1$
		panel.setBorder(new TitledBorder(title));
		m_NTPServerAsIPPanel = panel;
		add(panel);
	}
	
	/** Add the JPanel containing the time set configuration. */	
	private void addTimeSetConfig(){
		TimeSetConfigurationPanel panel = new TimeSetConfigurationPanel();
		panel.setConfiguration(m_Configuration);
		final String title =  ResourceTool.getResource("TimeConfig.TimeSetPanel.Title"); //$NON-NLS-1$
		panel.setBorder(new TitledBorder(title));
		m_TimeSetPanel = panel;
		add(panel);
	}

	/**
	 * Only the sub panels are refreshed. The titled borders set in the add methods keep the text
	 * they were created with.
	 */
	@Override
	public void updateLanguage() {
		// update language in each sub panel
		updateLanguageSubPanel(m_NTPPanel);
		updateLanguageSubPanel(m_NTPServerAsIPPanel);
		updateLanguageSubPanel(m_TimeSetPanel);
	}
	
	/** Update language of the given sub panel. Does nothing if sub panel is null! */
	private void updateLanguageSubPanel(IConfigurationSubPanel subPanel) {
		if (subPanel != null) {
			subPanel.updateLanguage();
		}
	}

    @Override
	public String getTitle() {
		// Looked up on every call, so the title follows the current resource text.
		return ResourceTool.getResource("TimeConfig.Panel.Title"); //$NON-NLS-1$
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.Time"; //$NON-NLS-1$
	}
	
}

/*
 * Shows the digital output configuration with one tab per output type, each tab a
 * SingleDigitalOut2Panel given its type and the whole configuration. The registered instance
 * answers willCreatePanel, and createNewPanel builds a configured copy. The tab panels are kept in
 * a map by type, so language updates and close reach each of them. closeIntern closes and removes
 * all tabs before any new ones are built.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration2;
import de.telranix.pasw.device.ui.configuration.digitalout2.SingleDigitalOut2Panel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Lookup position 2700, ahead of the digital inputs panel at 2800.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 2700)
public class DigitalOutputs2Panel extends JPanel implements IConfigurationSubPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * The whole configuration is kept because addDigitalOutput hands it to each tab panel; it must
	 * be set before tabs are added.
	 */
	private IConfiguration m_Configuration;

	private IDigitalOutputsConfiguration2 m_DigitalOutputsConfiguration = null;

	/**
	 * Types come from a Set, so each type maps to exactly one tab panel.
	 */
	private final Map<Types, SingleDigitalOut2Panel> m_PanelMap = new HashMap<Types, SingleDigitalOut2Panel>();

    public DigitalOutputs2Panel() {
        initComponents();
    }

	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration configuration)
	{
		DigitalOutputs2Panel mPanel = new DigitalOutputs2Panel();
		mPanel.setConfiguration(configuration);
		return mPanel;
	}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration configuration)
	{
		return configuration.hasConfigurationItem(IDigitalOutputsConfiguration2.class);
	}

	private void setConfiguration(IConfiguration configuration)
	{
		// Closes and removes any earlier tabs, so configuring again never leaves stale tabs
		// behind.
		closeIntern();

		// A null configuration or one without the item leaves the panel with no tabs.
		if ((configuration != null) && configuration.hasConfigurationItem(IDigitalOutputsConfiguration2.class)) {
			m_Configuration = configuration;
			m_DigitalOutputsConfiguration = configuration.getConfigurationItem(IDigitalOutputsConfiguration2.class);

			Set<Types> types = m_DigitalOutputsConfiguration.getTypes();
			for (Types type : types) {
				addDigitalOutput(type);
			}
		}
	}

	private void addDigitalOutput(Types type)
	{
		// Each tab gets its type and then the full configuration, and is titled with the type's
		// translated name.
		SingleDigitalOut2Panel sdop = new SingleDigitalOut2Panel();
		sdop.setDigitalOut(type);
		sdop.setConfiguration(m_Configuration);

		m_PanelMap.put(type, sdop);
		sdop.setVisible(true);
		inlineTabPane1.add(sdop, type.getTranslation());
	}

	@Override
	public void updateLanguage()
	{
		// Language changes are forwarded to every tab panel.
		for (SingleDigitalOut2Panel panel : m_PanelMap.values()) {
			panel.updateLanguage();
		}
	}

	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("DigitalOutConfigPanel.Title");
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

	private void closeIntern()
	{
		// Each tab panel is closed before the map and tab pane are emptied, so none is dropped
		// without its own close.
		for (SingleDigitalOut2Panel panel : m_PanelMap.values()) {
			panel.close();
		}
		m_PanelMap.clear();
		inlineTabPane1.removeAll();

		m_DigitalOutputsConfiguration = null;
		m_Configuration = null;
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
		return "PASW.Config.DigitalOutConfig";
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The tab pane is the only child and fills the whole panel through BorderLayout.CENTER.
        inlineTabPane1 = new InlineTabPane();

        setName("Form"); // NOI18N
        setLayout(new BorderLayout());

        inlineTabPane1.setName("inlineTabPane1"); // NOI18N
        add(inlineTabPane1, BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private InlineTabPane inlineTabPane1;
    // End of variables declaration//GEN-END:variables
}

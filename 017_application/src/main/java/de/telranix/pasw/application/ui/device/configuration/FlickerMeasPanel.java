/*
 * Shows and edits the flicker measurement configuration mode through a single SetElementEditor
 * next to a localized label. setConfiguration looks up the IFlickerMeasConfig, hands its mode
 * element and the available modes to the editor, and only then listens for changes. Each change
 * other than a failure report re-validates the configuration.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IFlickerMeasConfig;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class FlickerMeasPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
	
	/**
	 * Null until setConfiguration runs; propertyChange relies on it, which holds because the
	 * listener is registered only after the assignment.
	 */
	private IFlickerMeasConfig m_FlickerMeasConfig;
	
    private JLabel lbSetting;
    /**
     * Edits the configuration mode element, offering the modes the configuration supplies.
     */
    private SetElementEditor seeFlickerMeas;

    /** Creates new form FlickerMeasPanel */
    public FlickerMeasPanel()
    {
        initComponents();
        updateLanguage();
    }

	
	/**
	 * Validiert die Konfiguration, wenn sich ein Wert in der Konfiguration geändert hat.
	 */
	public void propertyChange(PropertyChangeEvent pce)
	{
		// Events whose name ends in ':Failure' skip validation, so a failure report does not start
		// another validation run.
		if (!pce.getPropertyName().endsWith(":Failure"))
		    m_FlickerMeasConfig.validate(m_FlickerMeasConfig);
	}

	
    /**
     * Setzt das notwendige <code>IConfiguration</code>-Modul.
     * Für diese Implementation wird eine <code>IFlickerMeasConfig</code>
     * gesucht.
     * 
     * @see IConfigurationSubPanel#setConfiguration
     */
	public void setConfiguration(IConfiguration conf)
	{
		// Detaching first keeps a replaced configuration from still triggering validation through
		// this panel.
		if (m_FlickerMeasConfig != null)
			m_FlickerMeasConfig.removePropertyChangeListener(this);
		
		// Precondition: conf provides an IFlickerMeasConfig; a null result makes the next line
		// fail.
		m_FlickerMeasConfig = conf.getConfigurationItem(IFlickerMeasConfig.class);
		
		seeFlickerMeas.setElement(m_FlickerMeasConfig.getConfigMode(), m_FlickerMeasConfig.getConfigModes());

		// Registered after the editor is bound, so binding the editor does not trigger validation
		// here.
		m_FlickerMeasConfig.addPropertyChangeListener(this);
	}

	
	public void updateLanguage()
	{
		lbSetting.setText(ResourceTool.getResource("FlickerMeasPanel.Setting"));
	}

	
	public String getTitle()
	{
		return ResourceTool.getResource("FlickerMeasPanel.Title");
	}

	
	public DialogAction getOKAction()
	{
		// Returns null: this panel contributes no OK action of its own.
		return null;
	}

	
	public DialogAction getCancelAction()
	{
		return null;
	}
	
	public String getHelpID()
	{
		return "PASW.Config.FlickerMeas";
	}

    
    private void initComponents()
    {
        lbSetting = new JLabel();
        seeFlickerMeas = new SetElementEditor();

        // The label stays empty here; updateLanguage, called by the constructor, sets its text.
        lbSetting.setText(null);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbSetting)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(seeFlickerMeas, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Label and editor share a baseline, and the remaining vertical space stays below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSetting)
                    .addComponent(seeFlickerMeas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}

/*
 * Builds one tab per digital output, plus an optional S0 pulse width field above the tabs that
 * applies to all outputs. setConfiguration rebuilds everything from the outputs configuration
 * item. It shows the S0 field only when an overall pulse width exists, then adds a sub panel per
 * output, each given the whole device configuration. updateLanguage forwards to the sub panels
 * through the type map.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.digitalout.SingleDigitalOutPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Shows entry panel for all digital outputs of the device
 */
public class DigitalOutputsPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {
    /**
     * Whole device configuration, passed unchanged to every SingleDigitalOutPanel.
     */
    private IConfiguration m_Configuration;
    private IDigitalOutputsConfiguration m_DigitalOutputsConfiguration = null;
    
    /** Maps digital Outputs and their configuration Panel */
    private final Map<Types,SingleDigitalOutPanel> m_PanelMap = new HashMap<Types,SingleDigitalOutPanel>();

    
    
    /**
     * Constructor 
     */
    public DigitalOutputsPanel() {
	initComponents();
    }

    

    @Override
    public void setConfiguration(IConfiguration configuration) {
	// The tabs and the map are cleared before rebuilding, so applying a configuration twice does
	// not duplicate tabs.
	inlineTabPane1.removeAll();
	m_PanelMap.clear();
	m_Configuration = configuration;
	if (configuration.hasConfigurationItem(IDigitalOutputsConfiguration.class)){ 
	    m_DigitalOutputsConfiguration = configuration.getConfigurationItem(IDigitalOutputsConfiguration.class);
	    // The S0 field appears only when the configuration returns a pulse width for
	    // Types.Overall. A null value hides the field.
	    if (m_DigitalOutputsConfiguration.getS0PulseWidth(Types.Overall)!=null) {
		pnlS0PulseWidth.setVisible(true);
		pnlS0PulseWidth.setEnabled(true);
		ieeS0PulseWidth.setElement(m_DigitalOutputsConfiguration.getS0PulseWidth(Types.Overall));
		// The editor label is replaced with the unit reported by the configuration, overwriting
		// the default label set in initComponents.
		ieeS0PulseWidth.setLabel(m_DigitalOutputsConfiguration.getS0PulseWidthUnit(Types.Overall));
		// The S0 border title and field label are looked up here, each time a configuration with a
		// pulse width is applied.
		String ls_Title = ResourceTool.getResource("DigitalOutConfigPanel.S0OutputConfig.Title");
		pnlS0PulseWidth.setBorder(BorderFactory.createTitledBorder(ls_Title));
		ls_Title = ResourceTool.getResource("DigitalOutConfigPanel.S0OutputConfig.PulseWidth");
		lbS0PulseWidth.setText(ls_Title);
	    }
	    else {
		pnlS0PulseWidth.setVisible(false);
		pnlS0PulseWidth.setEnabled(false);
	    }
	    
	    
	    // The set from getOutputs is cast through a raw Set to Set<Types>, and a tab is added for
	    // each output in it.
	    for (Types type : (Set<Types>) (Set) m_DigitalOutputsConfiguration.getOutputs()) {
		addDigitalOutput(type);
	    }
	}
	else {
	    // Without an outputs item, the field is cleared and the S0 field hidden, and no tabs
	    // remain after the clear above.
	    m_DigitalOutputsConfiguration = null;
	    pnlS0PulseWidth.setVisible(false);
	    pnlS0PulseWidth.setEnabled(false);
	}
    }
    
    
    /**
     * Adds and initializes the config panel for one digital output
     */
    private void addDigitalOutput(Types type ) {
	
	// The output type is set before the configuration, so the sub panel knows which output it
	// edits.
	SingleDigitalOutPanel  singlePanel = new  SingleDigitalOutPanel();
	
	singlePanel.setDigitalOut(type);
	singlePanel.setConfiguration(m_Configuration);
	m_PanelMap.put(type,singlePanel);
	singlePanel.setVisible(true);
	
	// Tab title is the short resource text for the output type.
	inlineTabPane1.add(singlePanel,ResourceTool.getResourceShort(type));
	
    }

    
    
    
    @Override
    public void updateLanguage() {
	// Refreshes only the sub panels currently in the map. The S0 titles are not refreshed here.
	for (SingleDigitalOutPanel singlePanel : m_PanelMap.values()) {
	    singlePanel.updateLanguage();
	}
    }

    @Override
    public String getTitle() {
	return ResourceTool.getResource("DigitalOutConfigPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
	return null;
    }

    public DialogAction getCancelAction() {
	return null;
    }

    public String getHelpID() {
	return "PASW.Config.DigitalOutConfig";
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {

    }


    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        inlineTabPane1 = new de.telranix.pasw.application.ui.device.configuration.InlineTabPane();
        pnlS0PulseWidth = new javax.swing.JPanel();
        lbS0PulseWidth = new javax.swing.JLabel();
        ieeS0PulseWidth = new IntegerElementEditor();

        // BorderLayout with the tab pane in the centre. The S0 panel is added later at PAGE_START,
        // so it sits above the tabs.
        setLayout(new java.awt.BorderLayout());
        add(inlineTabPane1, java.awt.BorderLayout.CENTER);

        pnlS0PulseWidth.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        lbS0PulseWidth.setText("jLabel1");

        // Default caption only. setConfiguration replaces it with the configured unit.
        ieeS0PulseWidth.setLabel("Millisekunden");

        javax.swing.GroupLayout pnlS0PulseWidthLayout = new javax.swing.GroupLayout(pnlS0PulseWidth);
        pnlS0PulseWidth.setLayout(pnlS0PulseWidthLayout);
        // One row: label, then the pulse width editor at a minimum width of 330, growing with the
        // panel.
        pnlS0PulseWidthLayout.setHorizontalGroup(
            pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbS0PulseWidth)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ieeS0PulseWidth, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlS0PulseWidthLayout.setVerticalGroup(
            pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbS0PulseWidth)
                    .addComponent(ieeS0PulseWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // PAGE_START puts the S0 panel on top of the tab pane, at its preferred height.
        add(pnlS0PulseWidth, java.awt.BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents

    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieeS0PulseWidth;
    private InlineTabPane inlineTabPane1;
    private javax.swing.JLabel lbS0PulseWidth;
    private javax.swing.JPanel pnlS0PulseWidth;
    // End of variables declaration//GEN-END:variables


}

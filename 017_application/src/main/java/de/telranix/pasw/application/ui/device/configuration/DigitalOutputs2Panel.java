/*
 * Builds one tab per digital output type, each tab holding its own sub panel for that output.
 * setConfiguration rebuilds the tabs from the types the outputs configuration lists and hands the
 * whole device configuration to every sub panel. updateLanguage forwards to each sub panel through
 * the type map.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.digitalout2.SingleDigitalOut2Panel;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration2;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Shows entry panel for all digital outputs of the device
 */
public class DigitalOutputs2Panel extends JPanel implements IConfigurationSubPanel , PropertyChangeListener{
    /**
     * Whole device configuration, passed unchanged to each sub panel created in addDigitalOutput.
     */
    private IConfiguration m_Configuration;
    private IDigitalOutputsConfiguration2 m_DigitalOutputsConfiguration = null;

    /**
     * One sub panel per output type, filled in parallel with the tabs. updateLanguage reaches the
     * sub panels through this map.
     */
    private final Map<Types,SingleDigitalOut2Panel> m_PanelMap = new HashMap<>();





    /**
     * Constructor
     */
    public DigitalOutputs2Panel() {
	initComponents();
    }



    @Override
    public void setConfiguration(IConfiguration configuration) {
	// Tabs and the map are cleared first, so applying a configuration again replaces the old tabs
	// instead of adding to them.
	inlineTabPane1.removeAll();
	m_PanelMap.clear();
	m_Configuration = configuration;
	if (configuration.hasConfigurationItem(IDigitalOutputsConfiguration2.class)){
	    m_DigitalOutputsConfiguration = configuration.getConfigurationItem(IDigitalOutputsConfiguration2.class);


	    // The set from getTypes is cast through a raw Set to Set<Types>. Each element is then
	    // treated as a Types value.
	    for (Types type : (Set<Types>) (Set) m_DigitalOutputsConfiguration.getTypes()) {
		addDigitalOutput(type);
	    }
	}
    }


    /**
     * Adds and initializes the config panel for one digital output
     */
    private void addDigitalOutput(Types type ) {

	// The output type must be set before the configuration, so the sub panel knows which output to
	// read.
	SingleDigitalOut2Panel  singlePanel = new  SingleDigitalOut2Panel();

	singlePanel.setDigitalOut(type);
	singlePanel.setConfiguration(m_Configuration);
	m_PanelMap.put(type,singlePanel);
	singlePanel.setVisible(true);

	// Tab title is the short resource text for the output type.
	inlineTabPane1.add(singlePanel,ResourceTool.getResourceShort(type));

    }



    @Override
    public void updateLanguage() {
	// Only sub panels created by the last setConfiguration are refreshed; this panel has no texts
	// of its own.
	for (SingleDigitalOut2Panel singlePanel : m_PanelMap.values()) {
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





    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The tab pane fills the centre of the BorderLayout and is the panel's only component.
        inlineTabPane1 = new de.telranix.pasw.application.ui.device.configuration.InlineTabPane();

        setLayout(new java.awt.BorderLayout());
        add(inlineTabPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents



    @Override
    public void propertyChange(PropertyChangeEvent pce) {

    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private InlineTabPane inlineTabPane1;
    // End of variables declaration//GEN-END:variables




}

/*
 * Shows one row each for voltage, current and power, and each row has a label, a SetElementEditor
 * over TimeBaseValues and a hint label. setConfiguration looks up the IAverageTimesConfiguration
 * item. For each value group it either binds the editor to that group's element and allowed
 * values, or disables and hides the whole row when the element is null. It then calls
 * updateLanguage, which fills the labels from resources and the hints from the stored item.
 * propertyChange validates the stored item again, so it relies on setConfiguration having stored
 * one first.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Configurationpanel for average Time configuration and it's handling
 *
 */
public class AvgTimesConfigurationPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * Set only by setConfiguration when the configuration contains the item. While it is null,
     * updateLanguage leaves every hint label empty and propertyChange cannot run without failing.
     */
    private IAverageTimesConfiguration m_AverageTimesConfig = null;

    /** Creates new form AvgTimesConfigurationPanel */
    public AvgTimesConfigurationPanel() {
	// All labels and editors exist after this call, so setConfiguration and updateLanguage can use
	// them straight away.
	initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

	lbAvgTimeVoltage = new javax.swing.JLabel();
	seeAvgTimeVoltage = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<TimeBaseValues>();
	lbAvgTimeCurrent = new javax.swing.JLabel();
	seeAvgTimeCurrent = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<TimeBaseValues>();
	lbAvgTimePower = new javax.swing.JLabel();
	seeAvgTimePower = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<TimeBaseValues>();
	lbAvgTimeVoltageHint = new javax.swing.JLabel();
	lbAvgTimeCurrentHint = new javax.swing.JLabel();
	lbAvgTimePowerHint = new javax.swing.JLabel();

	// These placeholder texts stay visible only until updateLanguage replaces them with resource
	// strings and hints.
	lbAvgTimeVoltage.setText("jLabel1");

	lbAvgTimeCurrent.setText("jLabel2");

	lbAvgTimePower.setText("jLabel3");

	lbAvgTimeVoltageHint.setText("jLabel1");

	lbAvgTimeCurrentHint.setText("jLabel2");

	lbAvgTimePowerHint.setText("jLabel3");

	// Horizontally there are three columns: labels, editors and hints. Each editor starts at its
	// preferred width of 143 and may grow up to Short.MAX_VALUE, so the middle column takes up any
	// extra width.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		    .addComponent(lbAvgTimeVoltage)
		    .addComponent(lbAvgTimeCurrent)
		    .addComponent(lbAvgTimePower))
		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		    .addComponent(seeAvgTimePower, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
		    .addComponent(seeAvgTimeCurrent, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
		    .addComponent(seeAvgTimeVoltage, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		    .addComponent(lbAvgTimeVoltageHint)
		    .addComponent(lbAvgTimeCurrentHint)
		    .addComponent(lbAvgTimePowerHint))
		.addContainerGap())
	);
	// Vertically there are three baseline-aligned rows with fixed 18-pixel gaps between them. The
	// bottom gap is at least 19 and can stretch, so extra height collects below the power row.
	layout.setVerticalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
		    .addComponent(lbAvgTimeVoltage)
		    .addComponent(seeAvgTimeVoltage, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
		    .addComponent(lbAvgTimeVoltageHint))
		.addGap(18, 18, 18)
		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
		    .addComponent(seeAvgTimeCurrent, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
		    .addComponent(lbAvgTimeCurrent)
		    .addComponent(lbAvgTimeCurrentHint))
		.addGap(18, 18, 18)
		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
		    .addComponent(seeAvgTimePower, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
		    .addComponent(lbAvgTimePower)
		    .addComponent(lbAvgTimePowerHint))
		.addContainerGap(19, Short.MAX_VALUE))
	);
    }// </editor-fold>//GEN-END:initComponents

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#setConfiguration(de.telranix.pasw.device.configuration.IConfiguration)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setConfiguration(IConfiguration configuration) {
	// When the item is absent, no row is hidden and no editor is bound, but updateLanguage at the
	// end still runs.
	if (configuration.hasConfigurationItem(IAverageTimesConfiguration.class)) {
	    // get reference to device configuration and the configuration item
	    m_AverageTimesConfig = configuration.getConfigurationItem(IAverageTimesConfiguration.class);

	    Element<TimeBaseValues> element = null;
	    IAverageTimesConfiguration.ValueGroup valueGroup = null;

	    // take group voltage
	    valueGroup = IAverageTimesConfiguration.ValueGroup.VOLTAGE;
	    // A null element means this group has nothing to edit here. The row is then switched off
	    // instead of being given an unbound editor.
	    element = m_AverageTimesConfig.getAverageTime(valueGroup);
	    if (element != null) {
		// set configuration
		seeAvgTimeVoltage.setElement(element, m_AverageTimesConfig.getAverageTimes(valueGroup));
	    } else {
		// Both disabled and hidden. GroupLayout by default leaves out invisible components, so the
		// row takes no space. Nothing in this class makes a hidden row visible again.
		lbAvgTimeVoltage.setEnabled(false);
		lbAvgTimeVoltage.setVisible(false);
		seeAvgTimeVoltage.setEnabled(false);
		seeAvgTimeVoltage.setVisible(false);
		lbAvgTimeVoltageHint.setEnabled(false);
		lbAvgTimeVoltageHint.setVisible(false);
	    }

	    // take group current
	    valueGroup = IAverageTimesConfiguration.ValueGroup.CURRENT;
	    element = m_AverageTimesConfig.getAverageTime(valueGroup);
	    if (element != null) {
		// set configuration
		seeAvgTimeCurrent.setElement(element, m_AverageTimesConfig.getAverageTimes(valueGroup));
	    } else {
		lbAvgTimeCurrent.setEnabled(false);
		lbAvgTimeCurrent.setVisible(false);
		seeAvgTimeCurrent.setEnabled(false);
		seeAvgTimeCurrent.setVisible(false);
		lbAvgTimeCurrentHint.setEnabled(false);
		lbAvgTimeCurrentHint.setVisible(false);
	    }

	    // take group power
	    valueGroup = IAverageTimesConfiguration.ValueGroup.POWER;
	    element = m_AverageTimesConfig.getAverageTime(valueGroup);
	    if (element != null) {
		// set configuration
		seeAvgTimePower.setElement(element, m_AverageTimesConfig.getAverageTimes(valueGroup));

	    } else {
		lbAvgTimePower.setEnabled(false);
		lbAvgTimePower.setVisible(false);
		seeAvgTimePower.setEnabled(false);
		seeAvgTimePower.setVisible(false);
		lbAvgTimePowerHint.setEnabled(false);
		lbAvgTimePowerHint.setVisible(false);
	    }

	}
	// Runs on every call, so label texts are always set. If no item has been stored, the hints
	// come out empty.
	updateLanguage();
    }

    /**
     * Only the panel itself is switched. The labels and editors inside keep their own enabled
     * state.
     */
    @Override
    public void setEnabled(boolean b) {
	super.setEnabled(b);
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    @Override
    public void updateLanguage() {
	// Each call reads the resource keys again, so calling this after a language change refreshes
	// the three row labels.
	String s = "";
	s = ResourceTool.getResource("AvgTimesConfigPanel.AvgTimeVoltage");
	lbAvgTimeVoltage.setText(s);

	s = ResourceTool.getResource("AvgTimesConfigPanel.AvgTimeCurrent");
	lbAvgTimeCurrent.setText(s);

	s = ResourceTool.getResource("AvgTimesConfigPanel.AvgTimePower");
	lbAvgTimePower.setText(s);

	// try to get the special hint from the
	// avgTimeConfiguration.
	// This will return hint string if it exists
	// otherwise null will be returned.
	s = null;
	// voltage
	s = m_AverageTimesConfig != null ? m_AverageTimesConfig.getSpecialHint(IAverageTimesConfiguration.ValueGroup.VOLTAGE) : null;
	// A missing hint becomes an empty string, so the label never keeps text from an earlier call.
	if (s != null) {
	    lbAvgTimeVoltageHint.setText(s);
	} else {
	    lbAvgTimeVoltageHint.setText("");
	}
	// current
	s = m_AverageTimesConfig != null ? m_AverageTimesConfig.getSpecialHint(IAverageTimesConfiguration.ValueGroup.CURRENT) : null;
	if (s != null) {
	    lbAvgTimeCurrentHint.setText(s);
	} else {
	    lbAvgTimeCurrentHint.setText("");
	}
	// power
	s = m_AverageTimesConfig != null ? m_AverageTimesConfig.getSpecialHint(IAverageTimesConfiguration.ValueGroup.POWER) : null;
	if (s != null) {
	    lbAvgTimePowerHint.setText(s);
	} else {
	    lbAvgTimePowerHint.setText("");
	}
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getTitle()
     */
    @Override
    public String getTitle() {
	// The title comes from a resource key and follows the current language.
	return ResourceTool.getResource("AvgTimesConfig.AvgTimesPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
	// No OK action is supplied by this panel.
	return null;
    }

    public DialogAction getCancelAction() {
	// No Cancel action is supplied by this panel.
	return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbAvgTimeCurrent;
    private javax.swing.JLabel lbAvgTimeCurrentHint;
    private javax.swing.JLabel lbAvgTimePower;
    private javax.swing.JLabel lbAvgTimePowerHint;
    private javax.swing.JLabel lbAvgTimeVoltage;
    private javax.swing.JLabel lbAvgTimeVoltageHint;
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<TimeBaseValues> seeAvgTimeCurrent;
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<TimeBaseValues> seeAvgTimePower;
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<TimeBaseValues> seeAvgTimeVoltage;

    // End of variables declaration//GEN-END:variables

    public String getHelpID() {
	// Fixed help identifier for the average-times page.
	return "PASW.Config.AverageTimes";
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
	// Events whose property name ends in ":Failure" are skipped. Any other event makes the stored
	// item validate itself by passing itself in as the argument.
	if (!pce.getPropertyName().endsWith(":Failure")) {
	    m_AverageTimesConfig.validate(m_AverageTimesConfig);
	}
    }

}

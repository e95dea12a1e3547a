/*
 * Wraps a JTable that starts with a placeholder model. When the configuration has an
 * ICounterPresettings item, setConfiguration swaps in a CounterPresetConfigTableModel, sizes the
 * first column and puts a ConfigElementCellRenderer on every column. It then registers the panel
 * as a listener on the presets and, if present, on the S0 input configuration. Each property
 * change validates the presets again, unless the event is a failure event, and repaints the table.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ICounterPresettings;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel to edit counter presets.
 */
public class CounterPresetPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    private ICounterPresettings m_CounterPresetConfig = null;
    /**
     * Only observed here: a change to the S0 inputs also makes the counter presets validate again
     * through propertyChange.
     */
    private IS0InputConfiguration m_S0InputConfig = null;

    /** Creates new form CounterPresetPanel */
    public CounterPresetPanel() {
	initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        tblCounterPreset = new javax.swing.JTable();

        // This 4x4 placeholder stays in place when the configuration has no counter presets.
        tblCounterPreset.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblCounterPreset);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#setConfiguration(de.telranix.pasw.device.configuration.IConfiguration)
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setConfiguration(IConfiguration config) {
	if (config.hasConfigurationItem(ICounterPresettings.class)) {
	    m_CounterPresetConfig = (ICounterPresettings) config.getConfigurationItem(ICounterPresettings.class);

	    // The S0 input item is looked up only inside the presets branch, so without presets it is
	    // never watched.
	    if (config.hasConfigurationItem(IS0InputConfiguration.class)) {
		m_S0InputConfig = (IS0InputConfiguration) config.getConfigurationItem(IS0InputConfiguration.class);
	    }

	    if (m_S0InputConfig != null) {
		m_S0InputConfig.addPropertyChangeListener(this);
	    }

	    CounterPresetConfigTableModel tm = new CounterPresetConfigTableModel(m_CounterPresetConfig);

	    tblCounterPreset.setModel(tm);

	    // The column model now matches the new table model, so it has two or three columns.
	    TableColumnModel tcm = (TableColumnModel) tblCounterPreset.getColumnModel();
	    TableColumn tc = tcm.getColumn(0);
	    tc.setWidth(10);

	    // calculate width
	    final Font font = tblCounterPreset.getFont();
	    // The first column's preferred width is the pixel width of "32/32" in the table font plus
	    // 15 pixels of padding. For example, a string width of 30 gives 45.
	    final int length = tblCounterPreset.getFontMetrics(font).stringWidth("32/32");
	    tc.setPreferredWidth(length + 15);

	    // set cellrenderers
	    for (int i = 0; i < tblCounterPreset.getColumnCount(); i++) {
		tc = tcm.getColumn(i);
		tc.setCellRenderer(new de.telranix.pasw.application.ui.device.configuration.ConfigElementCellRenderer());
	    }
	    // Registered after the model is installed. By then m_CounterPresetConfig is set, which
	    // propertyChange needs.
	    m_CounterPresetConfig.addPropertyChangeListener(this);
	}
    }

    @Override
    public void updateLanguage() {
	// Repainting makes column 0 fetch the counter names again from resources in the current
	// language.
	tblCounterPreset.repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
	// Failure events skip validation but still fall through to the repaint below.
	if (!pce.getPropertyName().endsWith(":Failure")) {
	    m_CounterPresetConfig.validate(m_CounterPresetConfig);
	}
	tblCounterPreset.repaint();
    }

    @Override
    public String getTitle() {
	// Title comes from a resource key.
	return ResourceTool.getResource("CounterPresetConfig.CounterPresetConfigPanel.Title");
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
    private javax.swing.JTable tblCounterPreset;

    // End of variables declaration//GEN-END:variables

    public String getHelpID() {
	// Fixed help identifier for the counter-preset page.
	return "PASW.Config.CounterPreset";
    }

}

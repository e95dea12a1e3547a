/*
 * Swing panel that shows, in a read-only scrolling text area, the text
 * StatisticHelper.createConfigFile builds from a GSDConfiguration passed in at construction. The
 * text is rebuilt only when updateText is called, not automatically when the configuration
 * changes.
 */
package de.telranix.pasw.project.ui.device.gsd.configuration;

import de.telranix.pasw.project.ui.device.gsd.tools.StatisticHelper;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Configuration panel about the user view of the generated GSD.
 * 
 */
public class GSDProfiBusIOConfigPanel extends JPanel {
    /**
     * Held by reference, so each updateText reads the configuration's current state.
     */
    private final GSDConfiguration m_Config;

    /**
     * @param config
     */
    public GSDProfiBusIOConfigPanel(GSDConfiguration config) {
        m_Config = config;
        initComponents();
    }

    /**
     * Update the text.
     */
    public void updateText() {
        // Replaces the whole text; it relies on initComponents having created taConfig, which the
        // constructor guarantees.
        taConfig.setText(StatisticHelper.createConfigFile(m_Config));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        JScrollPane jScrollPane1 = new JScrollPane();
        taConfig = new JTextArea();

        setName("Form");

        jScrollPane1.setName("jScrollPane1");

        taConfig.setColumns(20);
        taConfig.setEditable(false);
        taConfig.setRows(5);
        taConfig.setName("taConfig");
        jScrollPane1.setViewportView(taConfig);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextArea taConfig;
    // End of variables declaration//GEN-END:variables
}

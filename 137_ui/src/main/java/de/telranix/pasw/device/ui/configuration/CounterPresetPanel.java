/*
 * Provides the configuration sub-panel for counter presets, offered only for configurations that
 * contain ICounterPresettings. createNewPanel builds a fresh instance and binds it through
 * setConfiguration. That call detaches from any earlier configuration and installs a
 * CounterPresetConfigTableModel with a ConfigElementCellRenderer on each column. It then listens
 * to the presets and, if present, the S0 input configuration. Any property change on either
 * re-validates the presets, except failure events, and repaints the table on the event dispatch
 * thread. close drops both listeners.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICounterPresettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 * Editor for SetCounterValue Items
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 2300)
public class CounterPresetPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * Reference to the Configuration
     */
    private ICounterPresettings m_CounterPresetConfig = null;

    /**
     * Held only so the panel can listen to changes of the S0 input configuration and detach from
     * it again in closeIntern.
     */
    private IS0InputConfiguration m_S0InputConfig = null;

    /**
     * Creates new form CounterPresetPanel
     */
    public CounterPresetPanel() {
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        CounterPresetPanel panel = new CounterPresetPanel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return config.hasConfigurationItem(ICounterPresettings.class);
    }

    /**
     * Sets the Configuration
     *
     * @param config
     */
    public void setConfiguration(IConfiguration config) {
        // Detaching first keeps a reused panel from staying registered on a previous
        // configuration. It also leaves m_S0InputConfig null when the new configuration has no S0
        // input item.
        closeIntern();
        if (config.hasConfigurationItem(ICounterPresettings.class)) {
            m_CounterPresetConfig = config.getConfigurationItem(ICounterPresettings.class);
            if (config.hasConfigurationItem(IS0InputConfiguration.class)) {
                m_S0InputConfig = config.getConfigurationItem(IS0InputConfiguration.class);
            }

            if (m_S0InputConfig != null) {
                m_S0InputConfig.addPropertyChangeListener(this);
            }
            // A new model is built for each configuration. After setModel, the table derives its
            // columns from it, 2 or 3, and the renderer loop below covers exactly those.
            CounterPresetConfigTableModel tablemodel = new CounterPresetConfigTableModel(m_CounterPresetConfig);

            tblCounterPreset.setModel(tablemodel);

            TableColumnModel columnmodel = tblCounterPreset.getColumnModel();
            TableColumn formatColumn = columnmodel.getColumn(0);

            // get the shortest possible column width for column 0.
            formatColumn.setWidth(10);

            Font font = tblCounterPreset.getFont();
            FontMetrics fontmetrics = tblCounterPreset.getFontMetrics(font);
            // Column 0 prefers the pixel width of the sample text "32/32" in the table font plus
            // 15 pixels. If the text measures 30 pixels, the column prefers 45.
            int stringwidth = fontmetrics.stringWidth("32/32");
            formatColumn.setPreferredWidth(stringwidth + 15);

            // install a cellrenderer that handles the failures
            for (int i = 0; i < tblCounterPreset.getColumnCount(); i++) {
                formatColumn = columnmodel.getColumn(i);
                formatColumn.setCellRenderer(new ConfigElementCellRenderer());
            }

            // This listener and the S0 one are both removed again by closeIntern.
            m_CounterPresetConfig.addPropertyChangeListener(this);
        }
    }

    @Override
    public void updateLanguage() {
        tblCounterPreset.repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events whose property name ends with ":Failure" only trigger a repaint. All other
        // changes, including those from the S0 input configuration, re-run validation of the
        // counter presets first.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_CounterPresetConfig.validate();
        }

        Runnable runUpdateUi = new Runnable() {
            @Override
            public void run() {
                tblCounterPreset.repaint();
            }
        };

        // Change events may arrive on any thread. The repaint runs at once on the event dispatch
        // thread and is queued with invokeLater otherwise.
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateUi.run();
        } else {
            SwingUtilities.invokeLater(runUpdateUi);
        }
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("CounterPresetConfig.CounterPresetConfigPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.CounterPreset";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents

        JScrollPane jScrollPane1 = new JScrollPane();
        tblCounterPreset = new JTable();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // setConfiguration replaces this four-column model with the counter table model.
        tblCounterPreset.setModel(new DefaultTableModel(
                new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}
        ));
        tblCounterPreset.setName("tblCounterPreset"); // NOI18N
        jScrollPane1.setViewportView(tblCounterPreset);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * reload and commit do nothing here; the table model's setValueAt writes edits straight into
     * the configuration.
     */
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

    /**
     * Each reference is cleared after its listener is removed, so a second call finds both null
     * and does nothing.
     */
    private void closeIntern() {
        if (m_S0InputConfig != null) {
            m_S0InputConfig.removePropertyChangeListener(this);
            m_S0InputConfig = null;
        }

        if (m_CounterPresetConfig != null) {
            m_CounterPresetConfig.removePropertyChangeListener(this);
            m_CounterPresetConfig = null;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable tblCounterPreset;
    // End of variables declaration//GEN-END:variables
}

/*
 * Provides the configuration sub-panel for current monitoring, offered only for configurations
 * containing ICurrentMonitorConfig. A combo box lists the configured channels. Choosing one passes
 * that channel to the nested CurrentMonitorSettingsPanel, which also receives the whole
 * configuration in setConfiguration. The selected channel is kept in m_Input so the apply-to-all
 * button can run a CopyAction from it. All combo box changes go through runInEDT, so configuration
 * calls may come from any thread. closeIntern resets fields, the settings panel and the combo
 * before each new configuration and on close.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.ui.configuration.currentmonitor.CopyAction;
import de.telranix.pasw.device.ui.configuration.typesselection.TypesWrapper;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4700)

public class CurrentMonitorPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

    private static final long serialVersionUID = 1L;
    /**
     * This stays null until setConfiguration finds a current monitor item, and again after
     * closeIntern. Both action handlers test it before acting.
     */
    private ICurrentMonitorConfig m_CurrentMonitor = null;
    /**
     * Channel last handed to the settings panel; it serves as the source channel for apply-to-all.
     */
    private Types m_Input = null;

    public CurrentMonitorPanel() {
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // The instance registered as a service acts only as a factory; each configuration gets its
        // own panel.
        CurrentMonitorPanel panel = new CurrentMonitorPanel();
        panel.setConfiguration(config);
        return panel;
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

    private void closeIntern() {
        // Fields are cleared before the combo is emptied. Any action event raised while removing
        // items then finds m_CurrentMonitor null, and cobInputActionPerformed selects nothing.
        m_Input = null;
        m_CurrentMonitor = null;
        pnlChannelSettings.close();

        // Called off the event dispatch thread, this only queues the removal, so the combo may
        // still show old items briefly after closeIntern returns.
        runInEDT(cobInput::removeAllItems);
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return config.hasConfigurationItem(ICurrentMonitorConfig.class);
    }

    @Override
    public void updateLanguage() {
    }

    /**
     * On the event dispatch thread the runnable runs before this returns. Otherwise it is queued,
     * and the caller continues without waiting.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    public void setConfiguration(IConfiguration config) {
        closeIntern();
        // A null configuration, or one without a current monitor item, leaves the panel in the
        // empty state closeIntern produced.
        if (config != null && config.hasConfigurationItem(ICurrentMonitorConfig.class)) {
            m_CurrentMonitor = config.getConfigurationItem(ICurrentMonitorConfig.class);
            // The settings panel receives the configuration before setConfigToGUI chooses a
            // channel and calls its setInput.
            pnlChannelSettings.setConfiguration(m_CurrentMonitor);
            runInEDT(this::setConfigToGUI);
        }
    }

    private void setConfigToGUI() {
        // The assertion is checked only when assertions are enabled; it guards that Swing models
        // are touched only on the event dispatch thread.
        assert SwingUtilities.isEventDispatchThread() : "Only in EDT";
        DefaultComboBoxModel<TypesWrapper> dlm = new DefaultComboBoxModel<>();

        // Combo order follows the iteration order of the Set returned by getChannels.
        Set<Types> inputs = m_CurrentMonitor.getChannels();

        inputs.forEach(type -> {
            dlm.addElement(new TypesWrapper(type));
        });

        cobInput.setModel(dlm);

        // With no channels the combo stays empty and m_Input stays null, so apply-to-all does
        // nothing. Otherwise the first channel is pushed to the settings panel by a direct
        // selectInput call. With channels A, B and C, the panel shows A. The direct call is needed
        // because re-selecting an already selected item raises no action event.
        if (dlm.getSize() > 0) {
            dlm.setSelectedItem(dlm.getElementAt(0));
            selectInput(0);
        }
    }

    private void selectInput(int selectedIndex) {
        // An index of -1 means the combo has no selection. Then the type is null, and m_Input and
        // the settings panel keep the last valid channel.
        TypesWrapper selectedWrapper = selectedIndex == -1 ? null : cobInput.getItemAt(selectedIndex);
        Types type = selectedWrapper == null ? null : selectedWrapper.getType();

        if (type != null) {
            m_Input = type;
            pnlChannelSettings.setInput(type);
        }
    }

    @Override
    public String getTitle() {
        return Bundle.CurrentMonitorConfig_Title();
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.CurrentMonitor";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        javax.swing.JLabel lbInput = new javax.swing.JLabel();
        cobInput = new javax.swing.JComboBox<>();
        javax.swing.JPanel pnlInner = new javax.swing.JPanel();
        javax.swing.JButton btnApplyToAll = new javax.swing.JButton();
        pnlChannelSettings = new de.telranix.pasw.device.ui.configuration.currentmonitor.CurrentMonitorSettingsPanel();

        setName("Form"); // NOI18N

        // The label text and its mnemonic both come from the resource string for this panel.
        org.openide.awt.Mnemonics.setLocalizedText(lbInput, org.openide.util.NbBundle.getMessage(CurrentMonitorPanel.class, "CurrentMonitorPanel.lbInput")); // NOI18N
        lbInput.setName("lbInput"); // NOI18N

        cobInput.setName("cobInput"); // NOI18N
        cobInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cobInputActionPerformed(evt);
            }
        });

        pnlInner.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlInner.setName("pnlInner"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(btnApplyToAll, org.openide.util.NbBundle.getMessage(CurrentMonitorPanel.class, "CurrentMonitorPanel.btnApplyToAll")); // NOI18N
        btnApplyToAll.setName("btnApplyToAll"); // NOI18N
        btnApplyToAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnApplyToAllActionPerformed(evt);
            }
        });

        pnlChannelSettings.setName("pnlChannelSettings"); // NOI18N

        javax.swing.GroupLayout pnlInnerLayout = new javax.swing.GroupLayout(pnlInner);
        pnlInner.setLayout(pnlInnerLayout);
        pnlInnerLayout.setHorizontalGroup(
            pnlInnerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(btnApplyToAll, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlChannelSettings, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlInnerLayout.setVerticalGroup(
            pnlInnerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlInnerLayout.createSequentialGroup()
                .addComponent(pnlChannelSettings, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnApplyToAll)
                .addContainerGap(19, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlInner, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbInput)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cobInput, 0, 523, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbInput)
                    .addComponent(cobInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlInner, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
    // </editor-fold>//GEN-END:initComponents

    private void cobInputActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cobInputActionPerformed
        // Combo events arriving while no configuration is bound, such as during closeIntern, are
        // ignored.
        if (m_CurrentMonitor != null) {
            selectInput(cobInput.getSelectedIndex());
        }
    }//GEN-LAST:event_cobInputActionPerformed

    private void btnApplyToAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnApplyToAllActionPerformed
        // Both a configuration and a selected source channel are needed. Before any channel has
        // been selected, the button does nothing.
        if (m_CurrentMonitor != null && m_Input != null) {
            new CopyAction(m_CurrentMonitor, m_Input).run();
        }
    }//GEN-LAST:event_btnApplyToAllActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<TypesWrapper> cobInput;
    /**
     * Nested editor for the settings of the single channel chosen in cobInput.
     */
    private de.telranix.pasw.device.ui.configuration.currentmonitor.CurrentMonitorSettingsPanel pnlChannelSettings;
    // End of variables declaration//GEN-END:variables
}

/*
 * Configuration sub-panel that lists a configuration's output functions and opens a modal editor
 * for the selected one. The instance registered through the service lookup acts as a factory:
 * willCreatePanel checks that the configuration has an IOutputFunctionConfiguration item, and
 * createNewPanel builds a fresh panel bound to it. Each bound panel listens to that item's
 * property changes, repainting the list and re-validating, and listens to list selection to enable
 * Edit. Edit looks up the selected function's record index and shows a dialog whose result is
 * either saved or reverted. close detaches the listener again.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IOutputFunctionConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * The position orders this panel among the other registered IConfigurationSubPanel services in the
 * lookup.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3000)
public class OutputFunctionConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener, ListSelectionListener {

    /**
     * Null until setConfiguration runs; while set, this panel is registered as its property change
     * listener.
     */
    private IOutputFunctionConfiguration m_OutputFunctionConfig = null;
    
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // A new instance is bound to the configuration, so the lookup's own instance stays unbound
        // and reusable as a factory.
        OutputFunctionConfigPanel panel = new OutputFunctionConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * Edits are written through the edit dialog's save/revert, so there is nothing buffered here
     * to reload or commit.
     */
    @Override
    public void reload() {
        //Nothing to do
    }

    @Override
    public void commit() {
        //Nothing to do
    }

    @Override
    public void close() {
        // Stop receiving events from the configuration
        if (m_OutputFunctionConfig != null) {
            // Without this, the configuration would keep the closed panel referenced and keep
            // repainting it on every change.
            m_OutputFunctionConfig.removePropertyChangeListener(this);
        }
    }
    
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // createNewPanel relies on this check, since getConfigurationItem would otherwise yield no
        // item to list.
        return config.hasConfigurationItem(IOutputFunctionConfiguration.class);
    }
    
    private void setConfiguration(IConfiguration config) {
        // Detach from any earlier item first, because updateModel registers the listener again and
        // double registration would deliver every event twice.
        if (m_OutputFunctionConfig != null) {
            m_OutputFunctionConfig.removePropertyChangeListener(this);
            m_OutputFunctionConfig = null;
        }
        m_OutputFunctionConfig = config.getConfigurationItem(IOutputFunctionConfiguration.class);
        updateModel();
    }
    
    @Override
    public void updateLanguage() {
        btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
    }
    

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Repaint on the event dispatch thread
        Runnable runUpdateUi = new Runnable()
        {
            @Override
            public void run()
            {
                lstOutputConfigs.repaint();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateUi.run();
        } else {
            SwingUtilities.invokeLater(runUpdateUi);
        }
        // Property names ending in ":Failure" skip validation; every other change triggers a full
        // validate of the output function configuration.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_OutputFunctionConfig.validate();
        }
    }
    
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Keeps the Edit button in step with whether a row is selected.
        setButtons();
    }

    /** Creates new form OutputConfigPanel */
    public OutputFunctionConfigPanel() {
        // Runs for the lookup's factory instance as well, so construction only builds widgets and
        // binds no configuration.
        initComponents();
        updateLanguage();
        lstOutputConfigs.addListSelectionListener(this);
        lstOutputConfigs.setCellRenderer(new OutputConfigCellRenderer());
        // Starts disabled; it is enabled once updateModel selects a row, which fires valueChanged.
        btnEdit.setEnabled(false);
    }

    private void updateModel() {
        // The selection is remembered before the model is replaced, because setModel clears it.
        int selectindex = lstOutputConfigs.getSelectedIndex();
        if (m_OutputFunctionConfig != null) {
            m_OutputFunctionConfig.addPropertyChangeListener(this);
            DefaultListModel dlm = new DefaultListModel();
            // Records are numbered 1 to getSubItemCount inclusive, and null entries are skipped,
            // e.g. count 4 with record 2 null lists records 1, 3 and 4 at positions 0, 1 and 2.
            for (int i = 1;  i<= m_OutputFunctionConfig.getSubItemCount(); i++) {
                if (m_OutputFunctionConfig.getOutputFunction(i) != null) {
                    dlm.addElement(m_OutputFunctionConfig.getOutputFunction(i));
                }
            }
            lstOutputConfigs.setModel(dlm);
            if (dlm.size() > 0) {
                // Restores the previous position if it still exists, otherwise selects the first
                // row; an empty model leaves nothing selected.
                if ((selectindex != -1 && selectindex < dlm.size())) {
                    lstOutputConfigs.setSelectedIndex(selectindex);
                } else {
                    lstOutputConfigs.setSelectedIndex(0);
                }
            }
        }
    }
    
    private void setButtons() {
        // getSelectedIndex returns -1 when nothing is selected.
        int selectedIdx = lstOutputConfigs.getSelectedIndex();
        if (selectedIdx >= 0) {
            btnEdit.setEnabled(true);
        } else {
            btnEdit.setEnabled(false);
        }
    }
    
    
    /**
     * Negative indexes open no dialog; after the modal dialog returns, the list is repainted so
     * edited values and changed-borders show.
     */
    private void showOutputConfigEdit(int recIdx) {
        if (recIdx >= 0) {
            ShowOutputConfigEdit edit = new ShowOutputConfigEdit(recIdx);
            edit.run();
            lstOutputConfigs.repaint();
        }
        setButtons();
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("OutputFunctionConfig.Panel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        // Fixed help identifier for this panel.
        return "PASW.Config.OutputFunctionConfig";
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        JScrollPane jScrollPane1 = new JScrollPane();
        lstOutputConfigs = new JList<>();
        JPanel jPanel1 = new JPanel();
        btnEdit = new JButton();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Single selection makes getSelectedValue the only chosen element for the Edit action.
        lstOutputConfigs.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        lstOutputConfigs.setName("lstOutputConfigs"); // NOI18N
        jScrollPane1.setViewportView(lstOutputConfigs);

        jPanel1.setName("jPanel1"); // NOI18N

        btnEdit.setText("Edit"); // NOI18N
        btnEdit.setName("btnEdit"); // NOI18N
        // Clicking Edit runs btnEditActionPerformed.
        btnEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        boolean recFound = false;
        int recPos = 0;
        Object selectedObject = lstOutputConfigs.getSelectedValue();
        // Scans indexes 0 to getSubItemCount inclusive and compares by reference, since the list
        // holds the same objects getOutputFunction returned; the first match's index is passed to
        // the editor, and no match opens nothing.
        for (recPos = 0; recPos <= m_OutputFunctionConfig.getSubItemCount(); recPos++) {
            if (m_OutputFunctionConfig.getOutputFunction(recPos) == selectedObject) {
                recFound = true;
                break;
            }
        }
        if (recFound) {
            showOutputConfigEdit(recPos);
        }
    }//GEN-LAST:event_btnEditActionPerformed
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnEdit;
    private javax.swing.JList lstOutputConfigs;
    // End of variables declaration//GEN-END:variables
    
    private class ShowOutputConfigEdit implements ActionListener {
        
        /**
         * Record index handed to the edit panel to choose which output function it edits.
         */
        private final int m_RecordIndex;
        
        private OutputFunctionSourceActionConfigPanel m_Panel = null;
        private DialogDescriptor m_DialogDescriptor = null;
        
        ShowOutputConfigEdit(int recordIndex) {
            m_RecordIndex = recordIndex;
        }
        
        /**
         * Blocks until the modal dialog is closed; OK saves the panel's edits, and any other
         * result, including Cancel or closing the window, reverts them.
         */
        void run() {
            m_Panel = new OutputFunctionSourceActionConfigPanel();
            m_Panel.setOutputConfig(m_OutputFunctionConfig, m_RecordIndex);
            m_DialogDescriptor = new DialogDescriptor(m_Panel, getTitle(), true, ShowOutputConfigEdit.this);  
            // An empty closing-options array keeps every button from closing the dialog by itself,
            // so actionPerformed decides when it may close.
            m_DialogDescriptor.setClosingOptions(new Object[]{});
            Object retvalue =  DialogDisplayer.getDefault().notify(m_DialogDescriptor);
            if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
                m_Panel.save();
            } else {
                m_Panel.revert();
            }
            
        }
        

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Cancel always closes: null closing options let the pressed option close the dialog.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource())) {
                m_DialogDescriptor.setClosingOptions(null);
                return;
            }
            // Any other button closes the dialog only when the panel's input is valid; otherwise
            // the dialog stays open for correction.
            if (m_Panel.isInputValid()) {
                m_DialogDescriptor.setClosingOptions(null);
            }
        }
    }
}

/*
 * Lists the logic operations of a configuration and opens an edit dialog for the selected one.
 * setConfiguration detaches this panel as a property listener from the previous
 * ILogicOperationConfiguration and its operations. updateModel then attaches it to the new ones
 * and rebuilds the list model. Every property change repaints the list, and non-failure changes
 * also re-validate the item, while selection changes only toggle the edit button. The edit button
 * maps the selected list entry back to its index in the item and passes that index to a
 * LogicOperationEditPanel shown in a TelranixDialog.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.logicoperationconfig.LogicOperationConfigCellRenderer;
import de.telranix.pasw.application.ui.device.configuration.logicoperationconfig.LogicOperationEditPanel;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ILogicOperationConfiguration;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LogicOperationConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener, ListSelectionListener {

    // <editor-fold defaultstate="collapsed" desc="member declarations">
    private ILogicOperationConfiguration m_LogicOperationConfig = null;
    /**
     * Enabled only while a list entry is selected; setButtons keeps it in step with the selection.
     */
    private JButton btnEdit;
    /**
     * Holds the operation objects themselves, drawn by LogicOperationConfigCellRenderer.
     */
    private JList lstOperationConfigs;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="constructor">
    /**
     * Konstruktor.
     */
    public LogicOperationConfigPanel() {
        // updateLanguage sets btnEdit's text, so it can only run after initComponents has created
        // the button.
        initComponents();
        updateLanguage();

        lstOperationConfigs.addListSelectionListener(this);
        lstOperationConfigs.setCellRenderer(new LogicOperationConfigCellRenderer());
        // Starts disabled because the list is empty until setConfiguration is called.
        btnEdit.setEnabled(false);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="IConfigurationSubPanel methods">
    /**
     * @see IConfigurationSubPanel#setConfiguration(IConfiguration).
     */
    @Override
    public void setConfiguration(IConfiguration configuration) {
        // Listeners are removed from the old item and from each of its operations, so later
        // changes there no longer repaint or validate through this panel.
        if (m_LogicOperationConfig != null) {
            m_LogicOperationConfig.removePropertyChangeListener(this);
            // Operations are addressed by indices 1 through getSubItemCount inclusive, and unset
            // slots return null.
            for (int index = 1; index <= m_LogicOperationConfig.getSubItemCount(); index++) {
                if (m_LogicOperationConfig.getLogicOperation(index) != null) {
                    m_LogicOperationConfig.getLogicOperation(index).removePropertyChangeListener(this);
                }
            }
            m_LogicOperationConfig = null;
        }

        // If the item is absent (null), updateModel clears the list.
        m_LogicOperationConfig = configuration.getConfigurationItem(ILogicOperationConfiguration.class);

        // updateModel registers this panel again on the new item and its operations.
        updateModel();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="IConfigurationSubPanel methods">
    /**
     * @see IConfigurationSubPanel#updateLanguage().
     */
    @Override
    public void updateLanguage() {
        // update of buttons
        btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
    }

    /**
     * @see PropertyChangeListener#propertyChange(PropertyChangeEvent).
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The repaint happens for every event, failure events included, so the renderer shows
        // current values.
        lstOperationConfigs.repaint();
        // Events whose name ends in ":Failure" are not validated again. Any other change validates
        // the item against itself.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_LogicOperationConfig.validate(m_LogicOperationConfig);
        }
    }

    /**
     * @see ListSelectionListener#valueChanged(ListSelectionEvent)
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        setButtons();
    }

    /**
     * Updates the internal model of the list.
     */
    private void updateModel() {
        // Remembered so that the same position can be selected again after the model is replaced.
        int indexBeforeUpdate = lstOperationConfigs.getSelectedIndex();

        if (m_LogicOperationConfig != null) {
            m_LogicOperationConfig.addPropertyChangeListener(this);

            DefaultListModel devListModel = new DefaultListModel();
            // Null slots are skipped, so a list position can differ from the operation index. With
            // operations at 1 and 3 and slot 2 null, list position 1 holds operation 3.
            for (int index = 1; index <= m_LogicOperationConfig.getSubItemCount(); index++) {
                if (m_LogicOperationConfig.getLogicOperation(index) != null) {
                    devListModel.addElement(m_LogicOperationConfig.getLogicOperation(index));
                    m_LogicOperationConfig.getLogicOperation(index).addPropertyChangeListener(this);
                }
            }
            // Replacing the model clears the selection, which is why it is restored just below.
            lstOperationConfigs.setModel(devListModel);

            // The old position is kept if it is still in range; otherwise the first entry is
            // selected. Selected position 3 before and two entries now gives position 0. Each
            // selection fires valueChanged, which updates the edit button.
            if (devListModel.size() > 0) {
                if (indexBeforeUpdate != -1 && indexBeforeUpdate < devListModel.size()) {
                    lstOperationConfigs.setSelectedIndex(indexBeforeUpdate);
                } else {
                    lstOperationConfigs.setSelectedIndex(0);
                }
            }
        } else {
            // Without an item there is nothing to select, so the button is updated directly here.
            lstOperationConfigs.setModel(new DefaultListModel());
            setButtons();
        }
    }

    /**
     * Enable/disabled the buttons.
     */
    private void setButtons() {

        // Enable/disable the edit button
        // When an entry is selected the button should be enabled
        // When no entry is selected the button should be disabled.
        if (lstOperationConfigs.getSelectedIndex() >= 0) {
            btnEdit.setEnabled(true);
        } else {
            btnEdit.setEnabled(false);
        }

    }

    /**
     * Method to show the modal logic operation edit dialog.
     */
    private void showOperationConfigEdit(int index) {
        // A negative index opens nothing but still refreshes the button.
        if (index >= 0) {
            LogicOperationEditPanel mdep = new LogicOperationEditPanel();
            mdep.setLogicOperationConfig(m_LogicOperationConfig, index);
            (new TelranixDialog(this, true, mdep)).setVisible(true);
            // Repaints after the dialog call so that edits made in it show in the list.
            lstOperationConfigs.repaint();
        }
        setButtons();
    }
    // </editor-fold>

    @Override
    public String getTitle() {
        return ResourceTool.getResource("LogicOperationConfig.Panel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.LogicOperationConfig";
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        JScrollPane jScrollPane1 = new JScrollPane();
        lstOperationConfigs = new JList();
        JPanel jPanel1 = new JPanel();
        btnEdit = new JButton();

        // Single selection means the selected index and value always describe the one entry the
        // edit button acts on.
        lstOperationConfigs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(lstOperationConfigs);

        btnEdit.setText("Edit");
        btnEdit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                LogicOperationConfigPanel.this.btnEditActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(btnEdit, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(btnEdit).addContainerGap(67, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scrolling list takes the spare width, and the button panel keeps its preferred width
        // on the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 298, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 101, Short.MAX_VALUE).addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE));
    }//GEN-END:initComponents

    private void btnEditActionPerformed(ActionEvent evt) {
        // The selected value is matched by identity against the item's operations to recover its
        // item index, because list positions skip null slots.
        boolean bFound = false;
        Object selected = lstOperationConfigs.getSelectedValue();
        int index = 0;
        // Scans indices 0 through getSubItemCount inclusive and stops at the first identical
        // operation.
        while (index <= m_LogicOperationConfig.getSubItemCount()) {
            if (m_LogicOperationConfig.getLogicOperation(index) == selected) {
                bFound = true;
                break;
            }
            index++;
        }

        // Nothing opens if the selected object is not found among the item's operations.
        if (bFound) {
            showOperationConfigEdit(index);
        }
    }
}

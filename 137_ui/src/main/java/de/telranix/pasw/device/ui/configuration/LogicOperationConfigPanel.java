/*
 * Shows the logic operations of a device configuration as a single-selection list and opens a
 * modal edit dialog for the selected one. The service registration makes one instance act as a
 * factory: willCreatePanel checks that the configuration has an ILogicOperationConfiguration, and
 * createNewPanel builds a fresh panel and binds it through setConfiguration. Binding fills the
 * list model and subscribes the panel to the configuration and to each listed operation. After
 * that, any change repaints the list and revalidates the configuration, and close removes those
 * subscriptions. Selecting a row enables the Edit button, which maps the selected object back to
 * its configuration index and runs the dialog, saving or reverting the edited operation.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicOperationConfiguration;
import de.telranix.pasw.device.ui.configuration.logicoperationconfig.LogicOperationConfigCellRenderer;
import de.telranix.pasw.device.ui.configuration.logicoperationconfig.LogicOperationEditPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * Position 3100 orders this sub-panel among the registered IConfigurationSubPanel services; the
 * lookup creates it through the no-argument constructor, so that instance is bound to no
 * configuration.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3100)
public class LogicOperationConfigPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener, ListSelectionListener {

    /**
     * Null until setConfiguration runs; close and updateModel check for null, so an unbound panel
     * registers and removes no listeners.
     */
    private ILogicOperationConfiguration m_LogicOperationConfig = null;
    private JButton btnEdit;
    private JList lstOperationConfigs;

    /**
     * Der Dialog der die Übersicht der vorhandenen Logikoperationen anzeigt. Die einzelnen Logikoperationen
     * können über einen weiteren Dialog geändert werden.
     */
    public LogicOperationConfigPanel() {
        initComponents();

        // Must follow initComponents, because updateLanguage writes to btnEdit, which
        // initComponents creates.
        updateLanguage();

        lstOperationConfigs.addListSelectionListener(this);
        lstOperationConfigs.setCellRenderer(new LogicOperationConfigCellRenderer());

        // Disabled until a row is selected; valueChanged calls setButtons, which enables it again.
        btnEdit.setEnabled(false);
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device,
            IConfiguration config) {
        // Each configuration gets its own panel with its own list model and listener
        // registrations; the factory instance itself stays unbound.
        LogicOperationConfigPanel panel = new LogicOperationConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * reload and commit do nothing; edits are written when the edit dialog closes, through its
     * save or revert.
     */
    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
        // Mirrors the registration in updateModel: it detaches from each operation at indices 1 to
        // getSubItemCount, skipping null entries, and then from the configuration itself.
        if (m_LogicOperationConfig != null) {
            for (int i = 1; i <= m_LogicOperationConfig.getSubItemCount(); i++) {
                if (m_LogicOperationConfig.getLogicOperation(i) != null) {
                    m_LogicOperationConfig.getLogicOperation(i).removePropertyChangeListener(this);
                }
            }
            m_LogicOperationConfig.removePropertyChangeListener(this);
        }
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return (config.hasConfigurationItem(ILogicOperationConfiguration.class));
    }

    private void setConfiguration(IConfiguration config) {
        if (m_LogicOperationConfig != null) {
            m_LogicOperationConfig.removePropertyChangeListener(this);
            m_LogicOperationConfig = null;
        }

        // updateModel skips all list and listener work if this returns null.
        m_LogicOperationConfig = config.getConfigurationItem(ILogicOperationConfiguration.class);
        updateModel();
    }

    @Override
    public void updateLanguage() {
        btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Change events may arrive off the event dispatch thread, so the repaint runs directly on
        // that thread or is queued with invokeLater.
        Runnable runUpdateUi = new Runnable() {
            @Override
            public void run() {
                lstOperationConfigs.repaint();
            }

        };
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateUi.run();
        } else {
            SwingUtilities.invokeLater(runUpdateUi);
        }
        // Events whose name ends with ":Failure" only repaint; every other event from the
        // configuration or an operation also revalidates the whole configuration.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_LogicOperationConfig.validate();
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Fires on every selection change, including the setSelectedIndex calls in updateModel, so
        // the Edit button follows the current selection.
        setButtons();
    }

    /**
     * Haengt die Datenquelle an die Liste
     */
    private void updateModel() {
        // Read before setModel, because replacing the model drops the old selection.
        int selectindex = lstOperationConfigs.getSelectedIndex();

        if (m_LogicOperationConfig != null) {
            m_LogicOperationConfig.addPropertyChangeListener(this);
            DefaultListModel dlm = new DefaultListModel();
            // Operations are numbered from 1 to getSubItemCount inclusive. Null entries get
            // neither a row nor a listener, so a list position can differ from its configuration
            // index. For this reason btnEditActionPerformed searches by identity instead of using
            // the selected row index.
            for (int i = 1; i <= m_LogicOperationConfig.getSubItemCount(); i++) {
                if (m_LogicOperationConfig.getLogicOperation(i) != null) {
                    dlm.addElement(m_LogicOperationConfig.getLogicOperation(i));
                    m_LogicOperationConfig.getLogicOperation(i).addPropertyChangeListener(this);
                }
            }

            lstOperationConfigs.setModel(dlm);
            // Aktuellen Index mal wieder auswaehlen
            if (dlm.size() > 0) {
                // Example with 3 rows: a previous index of 1 is kept, while -1 (nothing selected)
                // or 5 (the list shrank) selects row 0; an empty model leaves nothing selected.
                if (selectindex == -1 || selectindex >= dlm.size()) {
                    lstOperationConfigs.setSelectedIndex(0);
                } else {
                    lstOperationConfigs.setSelectedIndex(selectindex);
                }
            }
        }
    }

    /**
     * Diese Methode regelt das enable/disable der Buttons ...
     */
    private void setButtons() {
        // getSelectedIndex is -1 when nothing is selected, which disables the button.
        int selectedIdx = lstOperationConfigs.getSelectedIndex();
        if (selectedIdx >= 0) {
            btnEdit.setEnabled(true);
        } else {
            btnEdit.setEnabled(false);
        }
    }

    /**
     * Anzeigen des Konfigurationsdialogs von m_Logicoperations.
     *
     * @param recIdx Der Index der Konfiguration die in den Dialog mit entsprechenden Daten gefuellt werden soll.
     */
    private void showOperationConfigEdit(int recIdx) {
        // recIdx is a configuration index, not a list row; for a negative value no dialog opens
        // and only the buttons are refreshed.
        if (recIdx >= 0) {
            ShowOperationConfig edit = new ShowOperationConfig(recIdx);
            // run blocks until the modal dialog closes, so this repaint shows the saved or
            // reverted values.
            edit.run();
            lstOperationConfigs.repaint();
        }

        setButtons();
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("LogicOperationConfig.Panel.Title");
    }

    /**
     * Neither action is supplied by this panel; getCancelAction likewise returns null.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.LogicOperationConfig";
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        JScrollPane jScrollPane1 = new JScrollPane();
        // The field is assigned here; the constructor adds the selection listener and the cell
        // renderer only after this method returns.
        lstOperationConfigs = new JList<>();
        JPanel jPanel1 = new JPanel();
        btnEdit = new JButton();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Single selection keeps getSelectedValue and getSelectedIndex to one operation.
        lstOperationConfigs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstOperationConfigs.setName("lstOperationConfigs"); // NOI18N
        jScrollPane1.setViewportView(lstOperationConfigs);

        jPanel1.setName("jPanel1"); // NOI18N

        btnEdit.setText("Edit"); // NOI18N
        btnEdit.setName("btnEdit"); // NOI18N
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
                .addContainerGap(71, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The list's scroll pane stretches horizontally, while the button column on the right
        // keeps its preferred width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    private void btnEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        // Den Index der ausgewaehlten Logikoperation per Objektvergleich "==" ermitteln.
        boolean recFound = false;
        int recPos = 0;
        // The loop stops with recPos at the first index whose operation is the same instance as
        // the selected value. If none matches, recFound stays false and no dialog opens.
        Object selectedObject = lstOperationConfigs.getSelectedValue();
        // Indices from 0 up to getSubItemCount inclusive are compared.
        for (; recPos <= m_LogicOperationConfig.getSubItemCount(); recPos++) {
            if (m_LogicOperationConfig.getLogicOperation(recPos) == selectedObject) {
                recFound = true;
                break;
            }
        }

        if (recFound) {
            showOperationConfigEdit(recPos);
        }
    }//GEN-LAST:event_btnEditActionPerformed
    /**
     * Beinhaltet die Funktionalitaet die notwendig ist den Editdialog fuer LogicOperationConfig anzuzeigen.
     */
    private class ShowOperationConfig implements ActionListener {

        /**
         * Configuration index of the operation being edited, handed to the edit panel.
         */
        private final int m_ConfigIndex;
        /**
         * m_Panel and m_DialogDescriptor are created in run and read by actionPerformed, so button
         * handling only works while run is showing the dialog.
         */
        private LogicOperationEditPanel m_Panel = null;
        private DialogDescriptor m_DialogDescriptor = null;

        ShowOperationConfig(int configIndex) {
            m_ConfigIndex = configIndex;
        }

        /**
         * Editdialog anzeigen.
         */
        void run() {
            // The standard dialog box
            m_Panel = new LogicOperationEditPanel();
            // The edit panel loads the operation at m_ConfigIndex from the shared configuration
            // object of the outer panel.
            m_Panel.setLogicOperationConfig(m_LogicOperationConfig, m_ConfigIndex);

            // Modal; this object receives the button presses. The title is the localized title of
            // the outer panel.
            m_DialogDescriptor = new DialogDescriptor(m_Panel, LogicOperationConfigPanel.this.getTitle(), true, this);
            // An empty closing-options array stops every button from closing the dialog on its
            // own; actionPerformed decides this for each press.
            m_DialogDescriptor.setClosingOptions(new Object[0]);

            // notify blocks until the dialog is closed and returns the option that closed it.
            Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);

            // Wenn der Dialog mit Ok abgeschlossen wird, die neuen Daten vom
            // Panel auf den Feldern ablegen.
            if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
                m_Panel.save();
            } else {
                // Any result other than OK, including closing the window, reverts the panel's
                // edits.
                m_Panel.revert();
            }
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Cancel always closes the dialog, while OK closes it only when isInputValid returns
            // true. Setting the closing options to null lets the pressed option close the dialog.
            // Otherwise the dialog stays open with the entered values.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid()) {
                m_DialogDescriptor.setClosingOptions(null);
            }
        }
    }
}

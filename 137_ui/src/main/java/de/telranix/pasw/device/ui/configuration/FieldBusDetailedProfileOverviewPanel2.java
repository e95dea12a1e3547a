/*
 * Lists the detailed field-bus profiles of a device configuration, grouped by profile type, and
 * opens a modal editor for the chosen profile. The instance registered through the service
 * provider acts as a factory: willCreatePanel checks that the configuration has the profile item,
 * and createNewPanel builds a fresh panel and binds it to the device and configuration. Binding
 * fills the type combo and the profile list, and attaches one shared property listener to the
 * configuration, to every profile and to each profile's values. Every change then triggers
 * validation and a list repaint, and closing detaches everything again.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5400)
public class FieldBusDetailedProfileOverviewPanel2 extends javax.swing.JPanel implements IConfigurationSubPanel {

    /**
     * One shared listener instance is attached to the configuration, every profile and every
     * profile's values, so that the matching remove calls in closeIntern find the same object.
     */
    private static final long serialVersionUID = 1L;
    private IFieldBusDetailedProfileConfiguration2 m_ProfileConfig = null;
    private IDevice m_Device = null;
    private final PropertyChangeListener m_ProfPropChgLstnr = new ProfilePropChgLstnr();
    private final ListSelectionLstnr m_SelectLstnr = new ListSelectionLstnr();

    /**
     * The cell renderer and the selection listener are set here, once per instance, because later
     * model swaps replace only the list model and keep both.
     */
    public FieldBusDetailedProfileOverviewPanel2() {
        initComponents();
        updateLanguage();
        lstProfiles.setCellRenderer(new FieldBusDetailedProfileCellRenderer2());
        lstProfiles.getSelectionModel().addListSelectionListener(m_SelectLstnr);
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        FieldBusDetailedProfileOverviewPanel2 panel = new FieldBusDetailedProfileOverviewPanel2();
        panel.setDevice(device);
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration2.class);
    }

    /**
     * closeIntern runs first so that a panel rebound to another configuration stops listening to
     * the old one. If the configuration is null or lacks the profile item, the panel stays empty
     * and unbound.
     */
    private void setConfiguration(IConfiguration config) {
        closeIntern();
        if (config != null) {
            if (config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration2.class)) {
                m_ProfileConfig = (IFieldBusDetailedProfileConfiguration2) config.getConfigurationItem(IFieldBusDetailedProfileConfiguration2.class);
                Set<FieldBusProfileType> profiletypes = m_ProfileConfig.getProfileTypes();
                Iterator<FieldBusProfileType> iter = profiletypes.iterator();
                // Types are copied in the set's iteration order, so the combo order follows
                // whatever order getProfileTypes returns.
                DefaultComboBoxModel dlm = new DefaultComboBoxModel();
                while (iter.hasNext()) {
                    dlm.addElement(iter.next());
                }
                cobProfileTypes.setModel(dlm);
                if (dlm.getSize() > 0) {
                    dlm.setSelectedItem(dlm.getElementAt(0));
                }
                // The edit button starts disabled; the selection listener enables it once
                // updateModel selects an entry.
                btnEdit.setEnabled(false);
                // The list must be built before the listeners are registered, because registration
                // walks the same profiles through m_ProfileConfig.
                updateModel();
                registerProfileListeners();
                m_ProfileConfig.addPropertyChangeListener(m_ProfPropChgLstnr);
            }
        }
    }

    @Override
    public final void updateLanguage() {
        btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("FieldBusProfileOverviewPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.FieldbusProfiles";
    }

    void setDevice(IDevice device) {
        m_Device = device;
    }

    /**
     * Rebuilds the list for the type selected in the combo and tries to keep the previous row
     * index. For example, if row 2 was selected and the new list has 5 entries, row 2 is selected
     * again. If the index was -1, row 0 is chosen instead. An empty list leaves nothing selected.
     */
    private void updateModel() {
        int selectindex = lstProfiles.getSelectedIndex();
        if (m_ProfileConfig != null) {
            FieldBusProfileType selProfiletype = (FieldBusProfileType) cobProfileTypes.getModel().getSelectedItem();
            DefaultListModel dlm = new DefaultListModel();
            for (int i = 0; i < m_ProfileConfig.getAvailableProfileCount(selProfiletype); i++) {
                IFieldBusDetailedProfile2 profile = m_ProfileConfig.getProfile(selProfiletype, i);
                // Null profiles are left out, so a list row can sit at a different position than
                // its profile's index in the configuration; btnEditActionPerformed maps rows back
                // by identity.
                if (profile != null) {
                    dlm.addElement(profile);
                }
            }
            lstProfiles.setModel(dlm);
            if (dlm.size() > 0) {
                if ((selectindex != -1) && (selectindex <= dlm.size())) {
                    lstProfiles.setSelectedIndex(selectindex);
                } else {
                    lstProfiles.setSelectedIndex(0);
                }
            }
        }
    }

    /**
     * Called through the selection listener, so the button state follows every selection change,
     * including the clear caused by swapping the list model.
     */
    private void setButtons() {
        int selectedIdx = lstProfiles.getSelectedIndex();
        if (selectedIdx >= 0) {
            btnEdit.setEnabled(true);
        } else {
            btnEdit.setEnabled(false);
        }
    }

    /**
     * The edit dialog is modal, so run() returns only after it is closed. The repaint then lets
     * the renderer show the saved or reverted values.
     */
    private void showProfileEdit(int profileIdx) {
        if (profileIdx >= 0) {
            Object selItem = cobProfileTypes.getModel().getSelectedItem();
            FieldBusProfileType selProfiletype = (FieldBusProfileType) selItem;
            ShowProfileEdit edit = new ShowProfileEdit(m_Device, m_ProfileConfig, profileIdx, selProfiletype);
            edit.run();
            lstProfiles.repaint();
        }
    }

    @Override
    public void reload() {
    }

    /**
     * Nothing is buffered here; each edit is saved or reverted when its dialog closes.
     */
    @Override
    public void commit() {
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * The guard makes repeated calls harmless. m_ProfileConfig must stay set until
     * unregisterProfileListeners has walked its profiles, which is why it is nulled last.
     */
    private void closeIntern() {
        if (m_ProfileConfig != null) {
            m_ProfileConfig.removePropertyChangeListener(m_ProfPropChgLstnr);
            lstProfiles.setModel(new DefaultListModel());
            cobProfileTypes.setModel(new DefaultComboBoxModel());
            unregisterProfileListeners();
            m_ProfileConfig = null;
        }
    }

    /**
     * Shows one profile in a modal dialog. It also acts as the dialog's button listener, which
     * decides whether the pressed button may close the dialog.
     */
    private static class ShowProfileEdit implements ActionListener {

        private final IDevice m_Device;
        private final IFieldBusDetailedProfileConfiguration2 m_ProfileConfig;
        private final int m_ProfileIndex;
        private final FieldBusProfileType m_SelProfileType;
        private FieldBusDetailedProfileEditPanel2 m_Panel = null;
        private DialogDescriptor m_DialogDescriptor = null;

        ShowProfileEdit(IDevice device, IFieldBusDetailedProfileConfiguration2 profileConfig, int profileIndex, FieldBusProfileType selProfileType) {
            m_Device = device;
            m_ProfileConfig = profileConfig;
            m_ProfileIndex = profileIndex;
            m_SelProfileType = selProfileType;
        }

        void run() {
            m_Panel = new FieldBusDetailedProfileEditPanel2();
            m_Panel.setFieldBusProfile(m_ProfileConfig, m_SelProfileType, m_ProfileIndex, m_Device);
            // The panel is loaded with the profile before the descriptor is built. The descriptor
            // is modal and uses this object as its button listener.
            m_DialogDescriptor = new DialogDescriptor(m_Panel, Bundle.FieldBusProfileEditPanel_Title(), true, this);
            // An empty closing-options array means no button closes the dialog by itself;
            // actionPerformed lifts that per press.
            m_DialogDescriptor.setClosingOptions(new Object[]{});
            Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);
            // Any result other than OK, such as Cancel or closing the window, reverts the panel's
            // changes.
            if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
                m_Panel.save();
            } else {
                m_Panel.revert();
            }
        }

        /**
         * Cancel always clears the closing options (null lets any option close the dialog). Any
         * other button, such as OK, does so only when the panel's input is valid, so invalid input
         * keeps the dialog open.
         */
        @Override
        public void actionPerformed(ActionEvent evt) {
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource())) {
                m_DialogDescriptor.setClosingOptions(null);
            } else {
                // Hier wird jedes mal validiert
                if (m_Panel.isInputValid()) {
                    m_DialogDescriptor.setClosingOptions(null);
                }
            }
        }
    }

    /**
     * Runs the task at once on the Swing event thread, otherwise queues it there; property events
     * may arrive from other threads.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Handles events from the configuration, from profiles and from profile values alike, so any
     * change reaches validation and a repaint.
     */
    private class ProfilePropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Nach einer Änderung immer das Model validieren
            if (!evt.getPropertyName().endsWith(":Failure")) {
                m_ProfileConfig.validate();
            }
            runInEDT(lstProfiles::repaint);
        }
    }

    private class ListSelectionLstnr implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            runInEDT(FieldBusDetailedProfileOverviewPanel2.this::setButtons);
        }
    }

    /**
     * Mirrors registerProfileListeners over the same types and indices, so it must run while the
     * configuration still holds the same profiles it had when they were registered.
     */
    private void unregisterProfileListeners() {
        for (FieldBusProfileType proftype : m_ProfileConfig.getProfileTypes()) {
            for (int i = 0; i < m_ProfileConfig.getAvailableProfileCount(proftype); i++) {
                IFieldBusDetailedProfile2 profile = m_ProfileConfig.getProfile(proftype, i);
                if (profile != null) {
                    profile.removePropertyChangeListener(m_ProfPropChgLstnr);
                    profile.getValues().removePropertyChangeListener(m_ProfPropChgLstnr);
                }
            }
        }
    }

    /**
     * Listens on each profile and on its values object separately, so changes to either one reach
     * the shared listener.
     */
    private void registerProfileListeners() {
        for (FieldBusProfileType proftype : m_ProfileConfig.getProfileTypes()) {
            for (int i = 0; i < m_ProfileConfig.getAvailableProfileCount(proftype); i++) {
                IFieldBusDetailedProfile2 profile = m_ProfileConfig.getProfile(proftype, i);
                if (profile != null) {
                    profile.addPropertyChangeListener(m_ProfPropChgLstnr);
                    profile.getValues().addPropertyChangeListener(m_ProfPropChgLstnr);
                }
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        cobProfileTypes = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstProfiles = new javax.swing.JList<>();
        jPanel1 = new javax.swing.JPanel();
        btnEdit = new javax.swing.JButton();

        setName("Form"); // NOI18N

        // Placeholder items from the form editor; setConfiguration replaces this model before the
        // panel is used with real data.
        cobProfileTypes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobProfileTypes.setName("cobProfileTypes"); // NOI18N
        cobProfileTypes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cobProfileTypesActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        lstProfiles.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstProfiles.setName("lstProfiles"); // NOI18N
        jScrollPane1.setViewportView(lstProfiles);

        jPanel1.setName("jPanel1"); // NOI18N

        btnEdit.setText("jButton1"); // NOI18N
        btnEdit.setName("btnEdit"); // NOI18N
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        // Keeps the edit button at the top of its side panel, with flexible space below it.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit)
                .addContainerGap(230, Short.MAX_VALUE))
        );

        // The type combo spans the full width. Below it, the scrolling list takes the spare width
        // and height, and the button panel sits to its right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cobProfileTypes, 0, 402, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()))
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(cobProfileTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clearing the selection first makes updateModel fall back to the first row of the newly
     * chosen type instead of keeping a row index from the previous type.
     */
    private void cobProfileTypesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cobProfileTypesActionPerformed
        lstProfiles.setSelectedIndex(-1);
        updateModel();
    }//GEN-LAST:event_cobProfileTypesActionPerformed

    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        // Wir müssen den richtigen Profiletyp holen und dann erst die Position. Anonsten haben wir ein falsches Profil
        FieldBusProfileType selProfiletype = (FieldBusProfileType) cobProfileTypes.getModel().getSelectedItem();
        boolean profileFound = false;
        // The list row index cannot be used directly because null profiles are skipped. For
        // example, if profile 0 is null and profiles 1 and 2 are A and B, the list shows A and B,
        // and selecting B (row 1) must find config index 2. The loop compares references to find
        // it.
        int profilePos = 0;
        Object selectedObject = lstProfiles.getSelectedValue();
        for (; profilePos < m_ProfileConfig.getAvailableProfileCount(selProfiletype); profilePos++) {
            if (m_ProfileConfig.getProfile(selProfiletype, profilePos) == selectedObject) {
                profileFound = true;
                break;
            }
        }
        // If nothing is selected, or the selected object is no longer at any index of this type,
        // no dialog opens.
        if (profileFound) {
            showProfileEdit(profilePos);
        }
    }//GEN-LAST:event_btnEditActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEdit;
    /**
     * Raw Swing types as produced by the form editor; elements are cast to FieldBusProfileType or
     * compared by reference where they are read.
     */
    private javax.swing.JComboBox cobProfileTypes;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JList lstProfiles;
    // End of variables declaration//GEN-END:variables
}

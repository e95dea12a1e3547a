/*
 * Lets the user pick a connection mode and a connection type for a device, and writes each choice
 * into the configuration Element passed in. setDevice stores the device's type collection.
 * setConnModeConfig fills the mode combo and selects the element's mode. setConnTypeConfig then
 * fills the type combo, filtered by the mode selected at that moment, so callers are expected to
 * call them in that order. Choosing a mode rebuilds the type list. The mode caption and combo are
 * hidden from construction on.
 */
package de.telranix.pasw.device.ui.connection.conntypeconnmodeui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.ConnectionMode;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionModeMapper;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.ui.connection.connmodeui.ConnectionModeWrapper;
import de.telranix.pasw.device.ui.connection.conntypeui.ConnectionTypeCollection;
import de.telranix.pasw.device.ui.connection.conntypeui.ConnectionTypeWrapper;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.DefaultComboBoxModel;

public class ConnModeAndTypePanel extends javax.swing.JPanel {

    /**
     * Holds the mode-to-wrapper map from the latest setConnModeConfig call; each call replaces it
     * whole.
     */
    private final AtomicReference<Map<ConnectionMode, ConnectionModeWrapper>> m_ConnModeMap = new AtomicReference<>();
    /**
     * Null until setDevice runs; readers wrap it in Optional so a missing collection yields an
     * empty type list instead of an exception.
     */
    private final AtomicReference<ConnectionTypeCollection> m_ConnTypeCollection = new AtomicReference<>();
    /**
     * Both elements stay empty until their config setter gets a non-null element; while empty,
     * combo choices are stored nowhere.
     */
    private Optional<Element<ConnectionMode>> m_ConnModeEle = Optional.empty();
    private Optional<Element<IConnectionTypeDescr>> m_ConnTypeEle = Optional.empty();

    public ConnModeAndTypePanel() {
        this.initComponents();
        this.lbConnModeCaption.setVisible(false);
        this.cbConnMode.setVisible(false);
    }

    public void setDevice(IDevice device) {
        // Only replaces the collection used by later setConnTypeConfig calls and mode-change
        // rebuilds; the type combo is not refreshed here.
        m_ConnTypeCollection.set(new ConnectionTypeCollection(device));
    }

    public void setConnModeConfig(IDevice device, Element<ConnectionMode> connModeEle) {
        this.m_ConnModeEle = Optional.ofNullable(connModeEle);

        Map<ConnectionMode, ConnectionModeWrapper> selModeMap = new EnumMap<>(ConnectionMode.class);

        DefaultComboBoxModel<ConnectionModeWrapper> connModeModel = new DefaultComboBoxModel<>();
        // getConnectionModes returns an EnumSet, so modes are added in the enum's declaration
        // order.
        Set<ConnectionMode> connectionModes = this.getConnectionModes(device);
        connectionModes.stream().forEach((ConnectionMode connMode) -> {
            ConnectionModeWrapper selectItemWrapper = new ConnectionModeWrapper(connMode);
            connModeModel.addElement(selectItemWrapper);

            selModeMap.put(connMode, selectItemWrapper);
        });

        Optional<ConnectionMode> connModeOpt = this.m_ConnModeEle.map(Element::getValue);

        // No element, a null value or a mode the device lacks all leave the mode combo with no
        // selection.
        ConnectionModeWrapper item = connModeOpt.map(selModeMap::get).orElse(null);
        connModeModel.setSelectedItem(item);
        this.cbConnMode.setModel(connModeModel);

        this.m_ConnModeMap.set(selModeMap);
    }

    public void setConnTypeConfig(Element<IConnectionTypeDescr> connTypeDescrEle) {
        this.m_ConnTypeEle = Optional.ofNullable(connTypeDescrEle);

        // Reads whatever mode the combo holds now, so setConnModeConfig must run first for the
        // filter to use the configured mode; with no selection the filter gets null.
        ConnectionMode actConnMode = Optional
                .ofNullable(this.cbConnMode.getSelectedItem())
                .map(item -> (ConnectionModeWrapper) item)
                .map(ConnectionModeWrapper::getConnectionMode)
                .orElse(null);

        Optional<ConnectionTypeCollection> connTypeCollOpt = Optional.ofNullable(this.m_ConnTypeCollection.get());

        DefaultComboBoxModel<ConnectionTypeWrapper> connTypeModel = buildConnTypeSelectionModel(connTypeCollOpt, actConnMode);

        // The element's type is matched by identity in the filtered model. If it is missing, the
        // first entry is chosen, and an empty model gives null.
        ConnectionTypeWrapper selectItem = this.m_ConnTypeEle.map(Element::getValue).map(connType -> findConnectionTypeForMode(connTypeModel, connType)).orElse(null);

        // Writes the resolved choice back, so a type not offered for the mode is replaced in the
        // element by the first offered type, or by null when none is offered.
        this.m_ConnTypeEle.ifPresent(ele -> ele.setValue(selectItem == null ? null : selectItem.getConnectionType()));

        connTypeModel.setSelectedItem(selectItem);
        this.cbConnType.setModel(connTypeModel);
    }

    /**
     * Scans the whole model comparing descriptors with ==, so only the same instance matches, and
     * with duplicates the last match wins. Example: model [A, B] searched for C returns A. An
     * empty model returns null because DefaultComboBoxModel.getElementAt gives null for an
     * out-of-range index.
     */
    private ConnectionTypeWrapper findConnectionTypeForMode(DefaultComboBoxModel<ConnectionTypeWrapper> connTypeModel, IConnectionTypeDescr connTypeDescr) {
        Optional<ConnectionTypeWrapper> selectItem = Optional.empty();
        for (int i = 0; i < connTypeModel.getSize(); i++) {
            ConnectionTypeWrapper itemFromModel = connTypeModel.getElementAt(i);
            if (itemFromModel.getConnectionType() == connTypeDescr) {
                selectItem = Optional.of(itemFromModel);
            }
        }
        return selectItem.orElse(connTypeModel.getElementAt(0));
    }

    /**
     * Unions the modes of every connection type the device reports; the EnumSet drops duplicates.
     */
    private Set<ConnectionMode> getConnectionModes(IDevice device) {
        Set<ConnectionMode> connectionModes = EnumSet.noneOf(ConnectionMode.class);

        Optional<IConnectionModeMapper> deviceModeMapper = Optional.ofNullable(device.getLookup().lookup(IConnectionModeMapper.class));

        device.getConnectionTypes().stream()
                .forEach(
                        connTypeDescr -> ConnModeAndTypePanel.collectConnModesForConnType(deviceModeMapper, connTypeDescr)
                                .forEach(connectionModes::add)
                );
        return connectionModes;
    }

    /**
     * Ignores both arguments and returns SINGLE for any type, so the mode set is {SINGLE} when the
     * device has at least one connection type and empty when it has none.
     */
    private static Set<ConnectionMode> collectConnModesForConnType(Optional<IConnectionModeMapper> deviceModeMapper, IConnectionTypeDescr connTypeDescr) {
        return Collections.singleton(ConnectionMode.SINGLE);
    }

    /**
     * Copies the wrappers the collection offers for the mode, which may be null, into a fresh
     * model. DefaultComboBoxModel selects the first element added. An absent collection gives an
     * empty model.
     */
    private static DefaultComboBoxModel<ConnectionTypeWrapper> buildConnTypeSelectionModel(Optional<ConnectionTypeCollection> connTypeCollection, ConnectionMode connMode) {
        Set<ConnectionTypeWrapper> connTypeItems = connTypeCollection
                .<Set<ConnectionTypeWrapper>>map(coll -> coll.getConnTypeDescrsFilteredForModel(connMode))
                .orElse(Collections.emptySet());

        DefaultComboBoxModel<ConnectionTypeWrapper> dcbm2 = new DefaultComboBoxModel<>();
        connTypeItems.forEach(dcbm2::addElement);

        return dcbm2;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbConnModeCaption = new javax.swing.JLabel();
        cbConnMode = new javax.swing.JComboBox<>();
        lbConnTypeCaption = new javax.swing.JLabel();
        cbConnType = new javax.swing.JComboBox<>();

        // All four components sit in row 0: mode caption, mode combo, type caption, and the type
        // combo, which takes the rest of the row. Both combos share extra width through weightx
        // 1.0.
        setLayout(new java.awt.GridBagLayout());

        org.openide.awt.Mnemonics.setLocalizedText(lbConnModeCaption, org.openide.util.NbBundle.getMessage(ConnModeAndTypePanel.class, "Device.Connection.ConnectionMode")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 5);
        add(lbConnModeCaption, gridBagConstraints);

        cbConnMode.setModel(new javax.swing.DefaultComboBoxModel<>());
        cbConnMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbConnModeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(cbConnMode, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbConnTypeCaption, org.openide.util.NbBundle.getMessage(ConnModeAndTypePanel.class, "Device.Connection.ConnectionType")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(lbConnTypeCaption, gridBagConstraints);

        cbConnType.setModel(new javax.swing.DefaultComboBoxModel<>());
        cbConnType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbConnTypeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 10);
        add(cbConnType, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs on a mode choice: records the mode in the element first, then rebuilds the type list
     * for that mode.
     */
    private void cbConnModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbConnModeActionPerformed
        ConnectionModeWrapper modeWrapper = this.cbConnMode.getItemAt(this.cbConnMode.getSelectedIndex());
        ConnectionMode connMode = modeWrapper.getConnectionMode();
        this.m_ConnModeEle.ifPresent(ele -> ele.setValue(connMode));

        this.updateConnectionTypeModel(connMode);
    }//GEN-LAST:event_cbConnModeActionPerformed

    private void cbConnTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbConnTypeActionPerformed
        ConnectionTypeWrapper itemWrapper = this.cbConnType.getItemAt(this.cbConnType.getSelectedIndex());
        IConnectionTypeDescr connectionType = itemWrapper.getConnectionType();
        // Without a type element the choice shows in the combo but is not stored.
        this.m_ConnTypeEle.ifPresent(ele -> ele.setValue(connectionType));
    }//GEN-LAST:event_cbConnTypeActionPerformed

    /**
     * Keeps the previously selected type if the new mode still offers it, otherwise the first
     * entry. Unlike setConnTypeConfig, this method itself does not write that fallback into the
     * type element.
     */
    private void updateConnectionTypeModel(ConnectionMode connMode) {
        // Read before setModel replaces the model, since the new model carries its own selection.
        ConnectionTypeWrapper actualSelectedConnType = this.cbConnType.getItemAt(this.cbConnType.getSelectedIndex());

        DefaultComboBoxModel<ConnectionTypeWrapper> dcbm2 = buildConnTypeSelectionModel(Optional.ofNullable(this.m_ConnTypeCollection.get()), connMode);
        ConnectionTypeWrapper selectConnType = findConnectionTypeForMode(dcbm2, actualSelectedConnType.getConnectionType());
        dcbm2.setSelectedItem(selectConnType);
        this.cbConnType.setModel(dcbm2);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<ConnectionModeWrapper> cbConnMode;
    private javax.swing.JComboBox<ConnectionTypeWrapper> cbConnType;
    private javax.swing.JLabel lbConnModeCaption;
    private javax.swing.JLabel lbConnTypeCaption;
    // End of variables declaration//GEN-END:variables
}

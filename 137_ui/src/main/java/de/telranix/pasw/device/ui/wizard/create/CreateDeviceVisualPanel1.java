/*
 * Wizard step where the user picks one of a device's connection types and edits that type's
 * settings in a panel shown below the combo box. readSettings keeps the WizardDescriptor and reads
 * the device from its "PASW.Device" property, which fills the combo box. Every selection rebuilds
 * the embedded panel through ConnectionPanelFactory. Change events from the embedded panel are
 * forwarded to this panel's own listeners. isInputValid reports problems through the descriptor's
 * "WizardPanel_errorMessage" property, and storeSettings hands the chosen panel back under
 * "PASW.ConnectionPanel".
 */
package de.telranix.pasw.device.ui.wizard.create;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ui.connection.ConnectionPanelFactory;
import de.telranix.pasw.device.ui.connection.IConnectionPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;

public final class CreateDeviceVisualPanel1 extends JPanel implements ChangeListener {
    private IDevice m_Device = null;
    /**
     * The connection panel currently embedded, or null when the factory produced none for the
     * selected type. This panel is registered as its change listener while it is embedded.
     */
    private IConnectionPanel m_Panel;
    /**
     * Guarded by synchronizing on the set itself. fireChangeEvent iterates over a copy, so a
     * listener may add or remove listeners while being notified.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    /**
     * Null until readSettings runs; until then isInputValid returns false without writing any
     * message.
     */
    private WizardDescriptor m_Settings = null;

    /**
     * Creates new form CreateDeviceVisualPanel1
     */
    public CreateDeviceVisualPanel1() {
        initComponents();
        updateLanguage();
    }

    /**
     * Rebuilds the combo box with one entry per connection type of the device, preselects the
     * first entry, then builds its settings panel.
     */
    public void setDevice(IDevice device) {
        // Must be assigned before updatePanel runs, because updatePanel reads the device's display
        // name and its stored connection settings.
        m_Device = device;
        final Set<ConnectionTypes> conTypes = device.getConnectionTypes();
        final DefaultComboBoxModel<ConnectionTypeItem> dcbm = new DefaultComboBoxModel<>();
        
        for (final ConnectionTypes conType : conTypes) {
            dcbm.addElement(new ConnectionTypeItem(conType));
        }
        dcbm.setSelectedItem(dcbm.getElementAt(0));
        cbConnectionType.setModel(dcbm);
        updatePanel();
    }

    public void updateLanguage() {
        final String text = ResourceTool.getResource("CreateDeviceVisualPanel1.lbConnectionType.text");
        lbConnectionType.setText(text);
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("CreateDeviceVisualPanel1.Title");
    }

    /**
     * The checks run in order: settings missing, no connection panel, then the panel's own error
     * list. The first check that fails makes the result false. Every failing case except missing
     * settings also writes an error message into the wizard.
     */
    public boolean isInputValid() {
        boolean result = true;

        if (m_Settings == null) {
            result = false;
        } else if (getConnectionPanel() == null) {
            final String text = ResourceTool.getResource("CreateDeviceVisualPanel1.NoConnectionTypeSelected");
            
            m_Settings.putProperty("WizardPanel_errorMessage", text);

            result = false;
        }
        else {
            final List<String> errList = new ArrayList<>();
            
            getConnectionPanel().getErrorList(errList);

            // Several errors are joined into one HTML message, one per line. For example, errors A
            // and B become "<html>A<br>B".
            if (errList.size() > 0) {
                final StringBuilder errString = new StringBuilder();
               
                errString.append("<html>");
                errString.append(errList.get(0));
                
                for (int i = 1; i < errList.size(); i++) {
                    errString.append("<br>");
                    errString.append(errList.get(i));
                }
                
                m_Settings.putProperty("WizardPanel_errorMessage", errString.toString());
                
                result = false;
            }
        }
        
        if( result ) {
            // Clears any earlier message so the wizard stops showing it once the input is valid.
            m_Settings.putProperty("WizardPanel_errorMessage", null); 
            result = true;
        }

        return result;
    }

    public void addChangeListener(ChangeListener listener) {
        synchronized (m_Listeners) {
            m_Listeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        synchronized (m_Listeners) {
            m_Listeners.remove(listener);
        }
    }

    /**
     * The device comes from the "PASW.Device" property, which the iterator's initialize fills in.
     */
    void readSettings(WizardDescriptor settings) {
        m_Settings = settings;
        final IDevice device = (IDevice) settings.getProperty("PASW.Device");
        setDevice(device);
    }

    /**
     * Stores null when no connection panel exists for the selected type.
     */
    void storeSettings(WizardDescriptor settings) {
        final IConnectionPanel panel = getConnectionPanel();
        settings.putProperty("PASW.ConnectionPanel", panel);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbConnectionType = new JLabel();
        cbConnectionType = new JComboBox<>();
        pnlConnectionSettings = new JPanel();

        setName("Form"); // NOI18N

        Mnemonics.setLocalizedText(lbConnectionType, "Verbindungstype"); // NOI18N
        lbConnectionType.setName("lbConnectionType"); // NOI18N

        cbConnectionType.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbConnectionType.setName("cbConnectionType"); // NOI18N
        cbConnectionType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbConnectionTypeActionPerformed(evt);
            }
        });

        pnlConnectionSettings.setName("pnlConnectionSettings"); // NOI18N
        pnlConnectionSettings.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbConnectionType)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbConnectionType, 0, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(pnlConnectionSettings, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbConnectionType)
                    .addComponent(cbConnectionType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlConnectionSettings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cbConnectionTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbConnectionTypeActionPerformed
        updatePanel();
    }//GEN-LAST:event_cbConnectionTypeActionPerformed
        
    /**
     * Detaches from the previous connection panel first, so a replaced panel no longer forwards
     * its events here.
     */
    private void updatePanel() {
        if (m_Panel != null) {
            m_Panel.removeChangeListener(this);
            m_Panel = null;
        }
        final ConnectionTypeItem cti = (ConnectionTypeItem) cbConnectionType.getSelectedItem();
        final ConnectionTypes conType = cti.getConnectionType();
        // The border title combines the device name with the type's translated label, in the form
        // "Name [Type]".
        final String txt = String.format("%s [%s]", m_Device.getDeviceInformation().getDisplayName(), cti);
       
        pnlConnectionSettings.setBorder(BorderFactory.createTitledBorder(txt));
        // The area is cleared even when the factory returns no IConnectionPanel. In that case it
        // stays empty and m_Panel stays null.
        pnlConnectionSettings.removeAll();
        
        JPanel panel = ConnectionPanelFactory.createPanel(conType, m_Device);
        
        if (panel instanceof IConnectionPanel) {
            m_Panel = (IConnectionPanel) panel;
            m_Panel.setConnectionType(m_Device.getConnectionType(conType));
            pnlConnectionSettings.add(panel, BorderLayout.CENTER);
            revalidate();
        
            // The panel is registered as a listener only after it has been set up, so changes made
            // during setup are not forwarded.
            m_Panel.addChangeListener(this);
        }
        // Listeners are notified in every case, so the wizard re-runs validation for the new
        // selection.
        fireChangeEvent(new ChangeEvent(this));
    }

    public IConnectionPanel getConnectionPanel() {
        return m_Panel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
        fireChangeEvent(evt);
    }

    /**
     * The copy is taken under the lock and notification happens outside it. A listener that calls
     * addChangeListener or removeChangeListener therefore changes only the live set, not the
     * iteration.
     */
    private void fireChangeEvent(ChangeEvent evt) {
        final Iterator<ChangeListener> it;
        
        synchronized (m_Listeners) {
            it = new HashSet<>(m_Listeners).iterator();
        }
        
        while (it.hasNext()) {
            it.next().stateChanged(evt);
        }
    }

    /**
     * Combo box entry that wraps a connection type. Its toString supplies the translated label
     * shown both in the list and in the border title.
     */
    private static class ConnectionTypeItem {
        private final ConnectionTypes m_ConnectionType;

        public ConnectionTypeItem(final ConnectionTypes conType) {
            m_ConnectionType = conType;
        }

        public ConnectionTypes getConnectionType() {
            return m_ConnectionType;
        }

        @Override
        public String toString() {
            return m_ConnectionType.getTranslation();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cbConnectionType;
    private JLabel lbConnectionType;
    private JPanel pnlConnectionSettings;
    // End of variables declaration//GEN-END:variables
}

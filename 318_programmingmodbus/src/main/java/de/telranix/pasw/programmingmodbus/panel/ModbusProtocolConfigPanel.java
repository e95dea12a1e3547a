/*
 * A Swing form that edits the connection settings of an AbstractModbusPart: a protocol type, plus
 * host name, port and timeout, which only apply to ModTCP. The constructor builds the controls,
 * sets the label texts and fills the combo box with every ModbusProtocolType value. setPart must
 * run before saveConfig: it copies the part's values into the controls and installs the spinner
 * models that saveConfig later reads. Choosing a protocol type runs cbProtocolTypeActionPerformed,
 * which shows the three TCP rows for ModTCP and hides them for any other type. saveConfig writes
 * the selection back to the part.
 */
package de.telranix.pasw.programmingmodbus.panel;

import de.telranix.pasw.programmingmodbus.AbstractModbusPart;
import de.telranix.pasw.programmingmodbus.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * Configuration Panel for ProtoclType ModTcp
 */
public class ModbusProtocolConfigPanel extends JPanel {
    /**
     * The part being edited. It stays null until setPart is called, and saveConfig dereferences
     * it.
     */
    private AbstractModbusPart m_Part                = null;
    /**
     * The most recently selected or loaded protocol type. Both the combo handler and saveConfig
     * overwrite it.
     */
    private ModbusProtocolType m_ProtocolType        = null;

    /**
     * Creates new form ModbusProtocolConfigPanel
     */
    public ModbusProtocolConfigPanel() {
        initComponents();
        updateLanguage();

        // This replaces the placeholder string model from initComponents with the real enum
        // values. The handler and saveConfig cast the selected item to ModbusProtocolType, so the
        // placeholders must not stay.
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        for (ModbusProtocolType prottype : ModbusProtocolType.values()) {
            dcbm.addElement(prottype);
        }
        cbProtocolType.setModel(dcbm);
    }

    /**
     * Reads each label text from the resource bundle. A missing key shows the key itself, so this
     * can be called again whenever the language changes.
     */
    public void updateLanguage() {
        String mText = ResourceTool.getResource("ModbusProgramPart.ProtocolType"); //$NON-NLS-1$
        lbProtocolType.setText(mText);

        mText = ResourceTool.getResource("ModbusProgramPart.IpHostName"); //$NON-NLS-1$
        lbIpHostName.setText(mText);

        mText = ResourceTool.getResource("ModbusProgramPart.IpPort"); //$NON-NLS-1$
        lbRemoteIpPort.setText(mText);

        mText = ResourceTool.getResource("ModbusProgramPart.TimeOut"); //$NON-NLS-1$
        lbTimeOut.setText(mText);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbProtocolType = new JLabel();
        cbProtocolType = new JComboBox();
        lbIpHostName = new JLabel();
        tfIpHostName = new JTextField();
        lbRemoteIpPort = new JLabel();
        spRemoteIpPort = new JSpinner();
        lbTimeOut = new JLabel();
        spTimeOut = new JSpinner();

        setName("Form"); // NOI18N

        lbProtocolType.setText("jLabel1"); // NOI18N
        lbProtocolType.setName("lbProtocolType"); // NOI18N

        cbProtocolType.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbProtocolType.setName("cbProtocolType"); // NOI18N
        cbProtocolType.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbProtocolTypeActionPerformed(evt);
            }
        });

        lbIpHostName.setText("jLabel2"); // NOI18N
        lbIpHostName.setName("lbIpHostName"); // NOI18N

        tfIpHostName.setText("jTextField1"); // NOI18N
        tfIpHostName.setName("tfIpHostName"); // NOI18N

        lbRemoteIpPort.setText("jLabel1"); // NOI18N
        lbRemoteIpPort.setName("lbRemoteIpPort"); // NOI18N

        spRemoteIpPort.setName("spRemoteIpPort"); // NOI18N

        lbTimeOut.setText("jLabel1"); // NOI18N
        lbTimeOut.setName("lbTimeOut"); // NOI18N

        spTimeOut.setName("spTimeOut"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbProtocolType).addComponent(lbIpHostName).addComponent(lbRemoteIpPort).addComponent(lbTimeOut))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(spTimeOut, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE).addComponent(spRemoteIpPort, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE).addComponent(tfIpHostName, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE).addComponent(cbProtocolType, 0, 220, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbProtocolType).addComponent(cbProtocolType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbIpHostName).addComponent(tfIpHostName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbRemoteIpPort).addComponent(spRemoteIpPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbTimeOut).addComponent(spTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }// </editor-fold>//GEN-END:initComponents

    private void cbProtocolTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbProtocolTypeActionPerformed
        // A null selection falls into the else branch, because ModTCP.equals(null) is false, so
        // the TCP fields are hidden.
        m_ProtocolType = (ModbusProtocolType) cbProtocolType.getSelectedItem();
        if (ModbusProtocolType.ModTCP.equals(m_ProtocolType)) {
            lbIpHostName.setVisible(true);
            tfIpHostName.setVisible(true);
            lbRemoteIpPort.setVisible(true);
            spRemoteIpPort.setVisible(true);
            lbTimeOut.setVisible(true);
            spTimeOut.setVisible(true);
        } else {
            lbIpHostName.setVisible(false);
            tfIpHostName.setVisible(false);
            lbRemoteIpPort.setVisible(false);
            spRemoteIpPort.setVisible(false);
            lbTimeOut.setVisible(false);
            spTimeOut.setVisible(false);
        }
    }//GEN-LAST:event_cbProtocolTypeActionPerformed

    public void setPart(AbstractModbusPart part) {
        m_Part = part;

        // The loop uses ==, which is exact for enum constants. If no entry matches, for example
        // when the part's type is null, the previous selection stays unchanged.
        m_ProtocolType = m_Part.getProtocolType();
        ComboBoxModel cbm = cbProtocolType.getModel();
        for (int i = 0; i < cbm.getSize(); i++) {
            if ((ModbusProtocolType) cbm.getElementAt(i) == m_ProtocolType) {
                // Selecting the index fires the combo's action listener, so the TCP rows are shown
                // or hidden to match the loaded type.
                cbProtocolType.setSelectedIndex(i);
                break;
            }
        }

        tfIpHostName.setText(m_Part.getIpHostName());

        SpinnerNumberModel model = null;

        int remoteipport = m_Part.getRemoteIpPort();
        // A port of 0 is treated as unset and replaced by 502, the standard Modbus TCP port. Any
        // other stored value must be between 1 and 65535.
        if (remoteipport == 0) {
            remoteipport = 502;
        }
        model = new SpinnerNumberModel(remoteipport, 1, 65535, 1);
        spRemoteIpPort.setModel(model);

        int timeout = m_Part.getTimeOut();
        // SpinnerNumberModel rejects an initial value outside its bounds, so the part's timeout
        // must already lie between 100 and 5000. There is no fallback here as there is for the
        // port.
        model = new SpinnerNumberModel(timeout, 100, 5000, 1);
        spTimeOut.setModel(model);
    }

    public void saveConfig() {

        ComboBoxModel model = cbProtocolType.getModel();
        // This reads the selection from the model and not from the field updated by the handler,
        // so the saved type is whatever is selected at save time.
        m_ProtocolType = (ModbusProtocolType) model.getSelectedItem();
        m_Part.setProtocolType(m_ProtocolType);

        // For any type other than ModTCP, the part keeps its previous host name, port and timeout,
        // so hidden fields are never written.
        if (ModbusProtocolType.ModTCP.equals(m_ProtocolType)) {
            m_Part.setIpHostName(tfIpHostName.getText());
            // The Integer cast relies on the integer SpinnerNumberModels that setPart installed.
            // The default spinner model is not used here.
            int remoteipport = (Integer) spRemoteIpPort.getValue();
            m_Part.setRemoteIpPort(remoteipport);
            int timeout = (Integer) spTimeOut.getValue();
            m_Part.setTimeOut(timeout);
        }
    }

    /**
     * This accepts every input. No field is validated before saving.
     */
    public boolean isOK() {
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cbProtocolType;
    private JLabel    lbIpHostName;
    private JLabel    lbProtocolType;
    private JLabel    lbRemoteIpPort;
    private JLabel    lbTimeOut;
    private JSpinner  spRemoteIpPort;
    private JSpinner  spTimeOut;
    private JTextField tfIpHostName;
    // End of variables declaration//GEN-END:variables

}

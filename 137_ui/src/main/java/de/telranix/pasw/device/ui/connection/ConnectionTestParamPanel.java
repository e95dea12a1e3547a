/*
 * Swing form for the parameters of a Modbus connection test: start register, data count and Modbus
 * function, with a live label showing how many bytes that request covers. setConnectionType loads
 * values from a connection type into the controls, and setupConnectionType writes the controls
 * back to one. m_ModbusFunction and m_NoData mirror the selected function and the typed count, so
 * the captions and the byte label can be recomputed when the combo box changes or the count text
 * is edited. m_Update is raised while values load so the text listener ignores those programmatic
 * changes.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusAdd;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConnectionTestParamPanel extends javax.swing.JPanel {

    /** Creates new form ConnectionTestParamPanel */
    public ConnectionTestParamPanel() {
        initComponents();
        // The start register spinner covers 0 to 65535 (Short.MAX_VALUE * 2 + 1), the full
        // unsigned 16-bit range, in steps of 1.
        SpinnerNumberModel model = new SpinnerNumberModel(0, 0, Short.MAX_VALUE * 2 + 1, 1);
        spModbusRegister.setModel(model);

        // The data count is limited to 0..255 in steps of 1.
        model = new SpinnerNumberModel(0, 0, 255, 1);
        spRegisterCount.setModel(model);

        // m_ModbusFunction is still null here, so the byte label first reads 0 bytes with the
        // plural unit.
        this.updateLanguageIntern();
        // install text field changed listener
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spRegisterCount.getEditor();
        // Listening to the editor's document rather than the spinner model updates the byte label
        // on each keystroke, before the typed value is committed.
        editor.getTextField().getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    public void updateLanguage() {
        this.updateLanguageIntern();
    }

    /**
     * Shared by the constructor and updateLanguage; it rereads the form's captions from
     * ResourceTool so a language switch redraws the whole form.
     */
    private void updateLanguageIntern() {
        String text;
        text = ResourceTool.getResource("ConnectionTestParamPanel.ConnectionTestParams"); // NOI18N
        this.setBorder(BorderFactory.createTitledBorder(text));
        text = ResourceTool.getResource("ConnectionTestParamPanel.ModbusRegister");
        this.lbModbusRegister.setText(text);
        this.setNoDataCaption();
        text = ResourceTool.getResource("ConnectionTestParamPanel.ModbusFunction");
        this.lbModbusFunction.setText(text);
        // The byte count caption holds a unit word, so it is refreshed in the new language too.
        showNoBytes();
    }

    /**
     * Coil and input status reads count single data points, so they get their own caption. Every
     * other function, and a null function, keeps the register count caption.
     */
    private void setNoDataCaption() {
        String text = ResourceTool.getResource("ConnectionTestParamPanel.RegisterCount");

        if (m_ModbusFunction != null) {
            switch (m_ModbusFunction) {
                case ReadCoilStatus:     // fall through
                case ReadInputStatus:
                    text = ResourceTool.getResource("ConnectionTestParamPanel.NoDataPoints");
                    break;
                default:
            }
        }
        this.lbRegisterCount.setText(text);
    }

    /**
     * Converts m_NoData into the byte size of the request for the current function and writes it
     * as "(n unit)" to lbByteCount.
     */
    private void showNoBytes() {
        String text;
        int nobytes = 0;

        if (m_ModbusFunction != null) {
            switch (m_ModbusFunction) {
                case ReadCoilStatus:     // fall through
                case ReadInputStatus:
                    // Bit reads pack eight points per byte, rounding up: 10 coils give (10 + 7) /
                    // 8 = 2 bytes, 8 give 1, and 0 give 0.
                    nobytes = (m_NoData + 7) / 8;
                    break;

                default:
                    // All other functions move 16-bit registers, two bytes each, so 10 registers
                    // give 20 bytes.
                    nobytes = m_NoData * 2;
                    break;
            }
        }
        // Only a count of exactly one uses the singular unit. Zero, including the case with no
        // function chosen, uses the plural.
        if (nobytes == 1) {
            text = String.format("(%d %s)", nobytes,
                    ResourceTool.getResource("ConnectionTestParamPanel.NoByte"));
        } else {
            text = String.format("(%d %s)", nobytes,
                    ResourceTool.getResource("ConnectionTestParamPanel.NoBytes"));
        }
        this.lbByteCount.setText(text);
    }
    /**
     * Fires for every edit of the count editor's text, including partial states while the user
     * types.
     */
    private class TextFieldChanchedListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent evt) {
            this.updateValue();
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            this.updateValue();
        }

        @Override
        public void changedUpdate(DocumentEvent evt) {
            this.updateValue();
        }

        public void updateValue() {
            // Skipped while setConnectionType loads values. Setting the spinner model rewrites
            // this text field, and without the check the load would trigger parsing.
            if (!ConnectionTestParamPanel.this.m_Update) {
                JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) ConnectionTestParamPanel.this.spRegisterCount.getEditor();
                try {
                    String text = editor.getTextField().getText();
                    // Text that is not a whole number, such as an empty field while typing, throws
                    // here and is ignored. m_NoData and the byte label then keep their last valid
                    // values.
                    ConnectionTestParamPanel.this.m_NoData = Integer.parseInt(text);
                    ConnectionTestParamPanel.this.showNoBytes();
                } catch (NumberFormatException nfexc) {
                }
            }

        }
    }

    /**
     * Fills the controls from a connection type. The argument must implement
     * IConnectionTypeGenericModbusAdd, or the cast throws ClassCastException before any control
     * changes.
     */
    public void setConnectionType(final IConnectionType type) {
        final IConnectionTypeGenericModbusAdd conType = (IConnectionTypeGenericModbusAdd) type;
        // Raised before the setValue calls below so the document listener ignores the text changes
        // they cause; it is cleared again at the end.
        this.m_Update = true;

        SpinnerModel model;
        model = this.spModbusRegister.getModel();
        model.setValue(conType.getConnTestStartAddress());

        // Assigned directly because the listener is suppressed during loading and cannot update
        // it.
        this.m_NoData = conType.getConnTestNoDataPoints();
        this.spRegisterCount.getModel().setValue(this.m_NoData);

        // The list is rebuilt from ModbusFunction.getAvailFunctions() on each call, replacing the
        // placeholder items set in initComponents.
        DefaultComboBoxModel cbmodel = new DefaultComboBoxModel();
        for (ModbusFunction function : ModbusFunction.getAvailFunctions()) {
            cbmodel.addElement(function);
        }
        this.cbModbusFunction.setModel(cbmodel);
        // Assigned before the selection changes so the combo box handler and showNoBytes see the
        // loaded function.
        this.m_ModbusFunction = conType.getConnTestModbusFunction();
        this.cbModbusFunction.setSelectedItem(conType.getConnTestModbusFunction());
        
        // Recomputed explicitly because the listener was suppressed while the count was set.
        this.showNoBytes();
        this.m_Update = false;
    }

    /**
     * Does the reverse of setConnectionType: it copies the spinners' model values and the selected
     * function into conType. The function is written only when the selection is a ModbusFunction,
     * so a placeholder item leaves the stored function unchanged.
     */
    public void setupConnectionType(final IConnectionTypeGenericModbusAdd conType) {
        conType.setConnTestStartAddress((Integer) this.spModbusRegister.getValue());
        conType.setConnTestNoDataPoints((Integer) this.spRegisterCount.getValue());
        if (this.cbModbusFunction.getSelectedItem() instanceof ModbusFunction) {
            ModbusFunction function = (ModbusFunction) this.cbModbusFunction.getSelectedItem();
            this.m_ModbusFunction = function;
            conType.setConnTestModbusFunction(function);
        }
    }

	/**
	 * Function currently selected. It stays null until one is loaded or chosen, and while null the
	 * byte count is 0.
	 */
	private ModbusFunction m_ModbusFunction;
	/**
	 * Last valid data count, taken from the loaded type or parsed from the editor text.
	 */
	private int m_NoData;
	/**
	 * True only while setConnectionType is loading values.
	 */
	private boolean m_Update;
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        lbModbusRegister = new javax.swing.JLabel();
        spModbusRegister = new javax.swing.JSpinner();
        lbRegisterCount = new javax.swing.JLabel();
        lbModbusFunction = new javax.swing.JLabel();
        cbModbusFunction = new javax.swing.JComboBox();
        lbByteCount = new javax.swing.JLabel();
        spRegisterCount = new javax.swing.JSpinner();

        setBorder(javax.swing.BorderFactory.createTitledBorder("title"));
        setName("Form"); // NOI18N

        lbModbusRegister.setText("jLabel1");
        lbModbusRegister.setName("lbModbusRegister"); // NOI18N

        spModbusRegister.setName("spModbusRegister"); // NOI18N

        lbRegisterCount.setText("jLabel1");
        lbRegisterCount.setName("lbRegisterCount"); // NOI18N

        lbModbusFunction.setText("jLabel1");
        lbModbusFunction.setName("lbModbusFunction"); // NOI18N

        cbModbusFunction.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbModbusFunction.setName("cbModbusFunction"); // NOI18N
        cbModbusFunction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbModbusFunctionActionPerformed(evt);
            }
        });

        lbByteCount.setText("jLabel1");
        lbByteCount.setName("lbByteCount"); // NOI18N

        spRegisterCount.setName("spRegisterCount"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbRegisterCount)
                    .addComponent(lbModbusRegister)
                    .addComponent(lbModbusFunction))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbModbusFunction, 0, 223, Short.MAX_VALUE)
                    .addComponent(spModbusRegister, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(spRegisterCount, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbByteCount, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbModbusRegister)
                    .addComponent(spModbusRegister, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRegisterCount)
                    .addComponent(lbByteCount)
                    .addComponent(spRegisterCount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbModbusFunction)
                    .addComponent(cbModbusFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Runs on combo box selection. Items that are not a ModbusFunction, such as the initial
	 * placeholder strings, are ignored. Otherwise both the count caption and the byte count follow
	 * the new function.
	 */
	private void cbModbusFunctionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbModbusFunctionActionPerformed
		if (this.cbModbusFunction.getSelectedItem() instanceof ModbusFunction) {
			ModbusFunction modbusfunction = (ModbusFunction) this.cbModbusFunction.getSelectedItem();
			m_ModbusFunction = modbusfunction;
			this.setNoDataCaption();
			this.showNoBytes();
		}
	}//GEN-LAST:event_cbModbusFunctionActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JComboBox cbModbusFunction;
    private javax.swing.JLabel lbByteCount;
    private javax.swing.JLabel lbModbusFunction;
    private javax.swing.JLabel lbModbusRegister;
    private javax.swing.JLabel lbRegisterCount;
    private javax.swing.JSpinner spModbusRegister;
    private javax.swing.JSpinner spRegisterCount;
    // End of variables declaration//GEN-END:variables
}

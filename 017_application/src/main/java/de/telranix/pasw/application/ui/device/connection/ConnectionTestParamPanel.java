package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusAdd;
import de.telranix.pasw.device.modbus.ModbusFunction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * UI Panel to edit the parameters for the connection test of generic modbus
 * devices.
 */
public class ConnectionTestParamPanel extends JPanel {

    private JComboBox cbModbusFunction;
    private JSpinner spRegisterCount;
    private JSpinner spModbusRegister;
    private JLabel lbModbusRegister;
    private JLabel lbRegisterCount;
    private JLabel lbModbusFunction;
    private JLabel lbByteCount;
    private ModbusFunction m_ModbusFunction;
    private int m_NoData;
    private boolean m_Update;

    /**
     * Constructor which initialize the UI elements.
     */
    public ConnectionTestParamPanel() {
        // init the UI components based on the GroupLayout class
        initComponents();

        // Start address covers the full 16-bit Modbus range, 0 to 65535.
        SpinnerNumberModel modbusRegisterModel = new SpinnerNumberModel(0,  // First Value 
                0,      // Minimum number
                65535,  // Maximum Number 
                1);     // step value of the spinner 
        spModbusRegister.setModel(modbusRegisterModel);

        // Register count is limited to 0 to 255.
        SpinnerNumberModel registerCountModel = new SpinnerNumberModel(0,  // First Value 
                0,      // Minimum number
                255,    // Maximum Number 
                1);     // step value of the spinner 
        spRegisterCount.setModel(registerCountModel);

        // update the text of the UI elements and show the number of bytes, which a response get
        updateLanguage();
        
        // add a document listener
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spRegisterCount.getEditor();
        JTextField tf = editor.getTextField();
        // JSpinner.setModel replaces the default editor, so this listener has to be attached after
        // both setModel calls above, or it would sit on a discarded text field.
        tf.getDocument().addDocumentListener(new TextFieldChanchedListener());
    } 

    /**
     * Get the UI captions from the resource handler in the selected language.
     */
    public void updateLanguage() {

        // set the border title
        setBorder(BorderFactory.createTitledBorder(
                ResourceTool.getResource("ConnectionTestParamPanel.ConnectionTestParams")));

        // set the caption for the modbus register
        String strModbusRegister = ResourceTool.getResource("ConnectionTestParamPanel.ModbusRegister");
        lbModbusRegister.setText(strModbusRegister);

        // set the caption for the no. of data points
        setNoDataCaption();

        // set the caption for the modbus function 
        String strModbusFunction = ResourceTool.getResource("ConnectionTestParamPanel.ModbusFunction");
        lbModbusFunction.setText(strModbusFunction);

        // refresh the byte count caption in the selected language
        showNoBytes();
    }

    /**
     * Set the Caption for the no. of data points regarding of the selected
     * action.
     */
    private void setNoDataCaption() {
        // get the caption for No Data Points
        String strNoDataPoints = ResourceTool.getResource("ConnectionTestParamPanel.RegisterCount"); // Default Register caption
        // Bit reads count data points rather than registers. A null function keeps the register
        // caption.
        if (m_ModbusFunction != null) {
            switch (m_ModbusFunction) {
                case ReadCoilStatus:
                case ReadInputStatus: {
                    // get the caption
                    strNoDataPoints = ResourceTool.getResource("ConnectionTestParamPanel.NoDataPoints");
                }
                break;
                default:
                    break;
            }
        }

        // set the caption the the label UI control
        lbRegisterCount.setText(strNoDataPoints);
    }

    /**
     * Show the no of expected byte for the configured modbus function.
     */
    private void showNoBytes() {
        // declaration for the no. of byte
        int noBytes = 0;

        // m_ModbusFunction stays null until setConnectionType or a combo selection sets it, and
        // until then 0 bytes are shown.
        if (m_ModbusFunction != null) {
            switch (m_ModbusFunction) {
                case ReadCoilStatus:
                case ReadInputStatus: {
                    // Coils and input status are single bits packed eight per byte, so this rounds
                    // up: 10 points give (10 + 7) / 8 = 2 bytes, and 8 points give exactly 1.
                    noBytes = (m_NoData + 7) / 8;
                }
                break;
                default: {
                    // All other functions read 16-bit registers at two bytes each, so 10 registers
                    // give 20 bytes.
                    noBytes = m_NoData * 2;
                }
                break;
            }
        }

        // format the text for the bytes
        String retText;
        // Only exactly one byte takes the singular caption. Zero uses the plural.
        if (noBytes == 1) {
            // get the caption for the single byte
            String noBytesString = ResourceTool.getResource("ConnectionTestParamPanel.NoByte");
            retText = String.format("(%d %s)", noBytes, noBytesString);
        }
        else {
            // get the caption for multiple bytes
            String noBytesString = ResourceTool.getResource("ConnectionTestParamPanel.NoBytes");
            retText = String.format("(%d %s)", noBytes, noBytesString);
        }

        // Show the formatted text at the UI
        lbByteCount.setText(retText);

    }

    /**
     * Method to set the connectiontype to show the parameters for the connection test.
     * @param connType The connection type to show.
     */
    public void setConnectionType(IConnectionType connType) {
        // Throws ClassCastException for any connection type that does not implement
        // IConnectionTypeGenericModbusAdd.
        IConnectionTypeGenericModbusAdd genericModbusConnprops = (IConnectionTypeGenericModbusAdd) connType;

        // set to update state true
        m_Update = true;
        
        // set the modbus register
        spModbusRegister.getModel().setValue(genericModbusConnprops.getConnTestStartAddress());

        // set the register count
        m_NoData = genericModbusConnprops.getConnTestNoDataPoints();
        // m_NoData is set directly because the listener ignores text changes while m_Update is
        // true.
        spRegisterCount.getModel().setValue(m_NoData);

        // add the modbus functions to the combo box
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel<>();
        for (ModbusFunction func : ModbusFunction.getAvailFunctions()) {
            cbModel.addElement(func);
        }
        cbModbusFunction.setModel(cbModel);
        
        // set the selected modbus function
        m_ModbusFunction = genericModbusConnprops.getConnTestModbusFunction();
        // Selecting the item can fire the action listener, which refreshes the data caption and
        // byte count. setNoDataCaption is not called here otherwise.
        cbModbusFunction.setSelectedItem(genericModbusConnprops.getConnTestModbusFunction());

        // show the number of bytes
        showNoBytes();
        
        // after updating the ui elements set update state to false
        m_Update = false;
    }

    /**
     * Set the UI data to the connection type.
     * @param connType The connection type to set up.
     */
    public void setupConnectionType(IConnectionTypeGenericModbusAdd connType) {

        // setup the start address
        connType.setConnTestStartAddress((Integer) spModbusRegister.getValue());

        // setup the register count
        connType.setConnTestNoDataPoints((Integer) spRegisterCount.getValue());

        // setup the modbus function
        if (cbModbusFunction.getSelectedItem() instanceof ModbusFunction) {
            ModbusFunction modfunc = (ModbusFunction) cbModbusFunction.getSelectedItem();
            // The function is also kept locally, so the next byte count uses the value that was
            // just stored.
            m_ModbusFunction = modfunc;
            connType.setConnTestModbusFunction(modfunc);
        }
    }

    /** 
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // init individual UI elements
        lbModbusRegister = new JLabel();
        spModbusRegister = new javax.swing.JSpinner();
        lbRegisterCount = new JLabel();
        lbModbusFunction = new JLabel();
        cbModbusFunction = new javax.swing.JComboBox<>();
        lbByteCount = new javax.swing.JLabel();
        spRegisterCount = new javax.swing.JSpinner();

        // set the border title
        setBorder(BorderFactory.createTitledBorder("title"));

        // set the caption for the modbus register
        lbModbusRegister.setText("jLabel1");

        // set the caption for the register count
        lbRegisterCount.setText("jLabel1");

        // set the caption of the modbus function
        lbModbusFunction.setText("jLabel1");

        // Placeholder entries are replaced by setConnectionType.
        cbModbusFunction.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // add the action listener so that we can react to selection changes
        cbModbusFunction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbModbusFunctionActionPerformed(evt);
            }
        });

        // show the number of expected bytes
        lbByteCount.setText("jLabel1");


        // create the UI layout with the group layout objects
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        
        // create horizontal group layout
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
                                .addComponent(cbModbusFunction, 0, 215, Short.MAX_VALUE)
                                .addComponent(spModbusRegister, javax.swing.GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(spRegisterCount, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(lbByteCount, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                        .addContainerGap())
                );

        // create vertical group layout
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
                        .addContainerGap(13, Short.MAX_VALUE))
                );
    }

    /**
     * Method to react on the event of the modbus function combo box.
     * @param evt The event info.
     */
    private void cbModbusFunctionActionPerformed(ActionEvent evt) {
        // The placeholder model from initComponents holds Strings, and the selection may be null.
        // Only a real ModbusFunction updates the state.
        if (cbModbusFunction.getSelectedItem() instanceof ModbusFunction) {
            m_ModbusFunction = (ModbusFunction) cbModbusFunction.getSelectedItem();

            setNoDataCaption();
            showNoBytes();
        }
    }

    /**
     * Listener on the register count text field, which updates the shown number of bytes.
     */
    private class TextFieldChanchedListener implements DocumentListener
    {
        /* (non-Javadoc)
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void insertUpdate(DocumentEvent e)
        {
            // an entry was inserted
            updateValue();
        }

        /* (non-Javadoc)
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void removeUpdate(DocumentEvent e)
        {
            // an entry was removed
            updateValue();
        }

        /* (non-Javadoc)
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void changedUpdate(DocumentEvent e)
        {
            // styles have changed
            updateValue();
        }

        /**
         * Gets the value and updates the model
         */
        public void updateValue()
        {
            // no need to update value, we are in update mode
            if (m_Update == false)
            {
                // get text
                JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)spRegisterCount.getEditor();
                JTextField tf = editor.getTextField();
                try
                {
                    String enteredText = tf.getText();
                    
                    // The typed text is read directly, so the byte count follows the user's typing
                    // before the spinner commits it. The spinner range does not bound this value.
                    // Empty or non-numeric text is ignored and keeps the last count.
                    m_NoData = Integer.parseInt(enteredText);  
                    
                    // value changed, update the number of bytes
                    showNoBytes();
                }

                /* ignore number format errors */
                catch(NumberFormatException nfe)
                {  
                }
            }
        }
    }
}

/*
 * Builds the Modbus port row at the PORT_MODBUS position: a caption label and a
 * SpinnerIntegerElementEditor given to IntegerElementRow, with null for the description and unit
 * label slots. The label is also kept so updateLanguage can set the Modbus port caption from
 * Bundle.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

/**
 * Row Which displays the Port number caption and a spinner editor
 * for selecting a port number
 */
public class PortNumberModbusRow extends IntegerElementRow {
    private static final int POSITION = RowEnumeration.PORT_MODBUS.getRowPosition();
    private final JLabel m_LabelPort;

    public PortNumberModbusRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private PortNumberModbusRow(int position, JLabel labelPort, SpinnerIntegerElementEditor spieePort) {
        super(position, labelPort, null, spieePort, null);
        // Stored after super, because the caption must reach IntegerElementRow before this field
        // can be set.
        m_LabelPort = labelPort;
    }

    private static JLabel createLabel() {
        JLabel labelPort = new JLabel();
        labelPort.setName("lbIpPortNumberModbus");
        return labelPort;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieePort = new SpinnerIntegerElementEditor();
        spieePort.setName("spieePortNumberModbus");
        return spieePort;
    }

    @Override
    public void updateLanguage() {
        m_LabelPort.setText(Bundle.IPConnection_PortNumberModbus());
    }

}

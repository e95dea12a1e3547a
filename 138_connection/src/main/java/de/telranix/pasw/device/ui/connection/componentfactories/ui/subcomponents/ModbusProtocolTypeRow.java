/*
 * Builds the row for picking a Modbus protocol type: a caption label and a SetElementEditor of
 * ModbusProtocolType values, with no description label. The public constructor looks up the row's
 * fixed position in RowEnumeration and makes both components through static factories. It then
 * passes them to SetElementRow and also keeps the label, so updateLanguage can refill its text
 * from Bundle.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;

import javax.swing.JLabel;

/**
 * Row Which displays a label and it's editor for selecting the
 * modbus protocol type (connection type: modbus ethernet)
 */
public class ModbusProtocolTypeRow extends SetElementRow<ModbusProtocolType> {
    private static final int POSITION = RowEnumeration.PROTOCOL_TYPE_MODBUS.getRowPosition();
    private final JLabel m_LabelModbusProtocolType;

    public ModbusProtocolTypeRow() {
        // Going through the private constructor lets one label instance reach super and also be
        // kept in a field, because no statement may come before the super call.
        this(POSITION, createLabel(), createEditor());
    }

    private ModbusProtocolTypeRow(int position, JLabel caption, SetElementEditor<ModbusProtocolType> spieeSelect) {
        super(position, caption, null, spieeSelect);

        m_LabelModbusProtocolType = caption;
    }

    private static JLabel createLabel() {
        JLabel label = new JLabel();
        label.setName("lbModbusProtocolType");
        return label;
    }

    private static SetElementEditor<ModbusProtocolType> createEditor() {
        SetElementEditor<ModbusProtocolType> seeProtocolType = new SetElementEditor<ModbusProtocolType>();
        seeProtocolType.setName("seeProtocolType");
        return seeProtocolType;
    }

    @Override
    public void updateLanguage() {
        m_LabelModbusProtocolType.setText(Bundle.ModTCPConnection_ModbusProtocolType());
    }

}

/*
 * Builds the row for choosing an OPC UA protocol type: a caption label and a SetElementEditor of
 * OPCProtocolType at the PROTOCOL_TYPE_OPCUA position, without a description label. The label goes
 * to SetElementRow and is also kept, so updateLanguage can set its text from Bundle.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;

import javax.swing.JLabel;

/**
 * Row Which displays a label and it's editor for selecting the
 * OPC UA protocol type (connection type: OPC UA)
 */
public class OpcUAProtocolTypeRow extends SetElementRow<OPCProtocolType> {
    private static final int POSITION = RowEnumeration.PROTOCOL_TYPE_OPCUA.getRowPosition();
    private final JLabel m_LabelOpcProtocolType;

    public OpcUAProtocolTypeRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private OpcUAProtocolTypeRow(int position, JLabel caption, SetElementEditor<OPCProtocolType> spieeSelect) {
        super(position, caption, null, spieeSelect);

        m_LabelOpcProtocolType = caption;
    }

    private static JLabel createLabel() {
        JLabel label = new JLabel();
        label.setName("lbOpcProtocolType");
        return label;
    }

    private static SetElementEditor<OPCProtocolType> createEditor() {
        SetElementEditor<OPCProtocolType> seeProtocolType = new SetElementEditor<OPCProtocolType>();
        seeProtocolType.setName("seeProtocolType");
        return seeProtocolType;
    }

    @Override
    public void updateLanguage() {
        // Only the caption is retranslated here; the protocol type entries shown in the editor are
        // not touched.
        m_LabelOpcProtocolType.setText(Bundle.OpcUaConnection_OpcUAProtocolType());
    }

}

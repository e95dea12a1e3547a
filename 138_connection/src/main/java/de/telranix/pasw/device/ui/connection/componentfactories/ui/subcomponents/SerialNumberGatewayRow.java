/*
 * Builds the text-entry row for the gateway serial number at the EASY_GATEWAY_SERIALNUMBER
 * position: a caption label and a TextElementEditor with no description or unit label, with the
 * caption filled from Bundle when updateLanguage runs.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.JLabel;

public class SerialNumberGatewayRow extends StringElementRow {

    private static final int POSITION = RowEnumeration.EASY_GATEWAY_SERIALNUMBER.getRowPosition();

    private final JLabel m_LabelSerialNumber;

    public SerialNumberGatewayRow() {
        this(POSITION, createLabelSerialNumber(), createEditor());
    }

    /**
     * Private so the public constructor can create the label once, hand it to StringElementRow and
     * also keep it here for updateLanguage; the two nulls leave out the description and unit
     * labels.
     */
    private SerialNumberGatewayRow(int position, JLabel labelSerialNumber, TextElementEditor teeSerialNumber) {
        super(position, labelSerialNumber, null, teeSerialNumber, null);
        m_LabelSerialNumber = labelSerialNumber;
    }

    private static JLabel createLabelSerialNumber() {
        JLabel labelHost = new JLabel();
        labelHost.setName("lbGatewaySerenum");
        return labelHost;
    }

    private static TextElementEditor createEditor() {
        TextElementEditor teeSerenum = new TextElementEditor();
        teeSerenum.setName("teeGatewaySerenum");
        return teeSerenum;
    }

    @Override
    public void updateLanguage() {
        m_LabelSerialNumber.setText(Bundle.EasyGatewayConnection_GatewaySerenum());
    }
}

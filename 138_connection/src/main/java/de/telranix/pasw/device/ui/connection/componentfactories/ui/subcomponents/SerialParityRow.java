/*
 * Builds the row that picks the serial parity as one ParityEnum value: a named caption label plus
 * a SetElementEditor, placed at the SERIAL_PARITY position, with the caption text taken from
 * Bundle on each updateLanguage call.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;

import javax.swing.JLabel;

public class SerialParityRow extends SetElementRow<ParityEnum> {

    private static final int POSITION = RowEnumeration.SERIAL_PARITY.getRowPosition();

    private final JLabel m_LabelSerialParity;

    public SerialParityRow() {
        this(POSITION, createLabel(), createEditor());
    }

    /**
     * The caption label is both passed to SetElementRow and kept in a field, which is why creation
     * goes through this private constructor; null means no description label.
     */
    private SerialParityRow(int position, JLabel captionLabel, SetElementEditor<ParityEnum> editor) {
        super(position, captionLabel, null, editor);
        m_LabelSerialParity = captionLabel;
    }

    private static JLabel createLabel() {
        JLabel labelParity = new JLabel();
        labelParity.setName("lbSerialParity");
        return labelParity;
    }

    private static SetElementEditor<ParityEnum> createEditor() {
        SetElementEditor<ParityEnum> seeParity = new SetElementEditor<>();
        seeParity.setName("seeSerialParity");
        return seeParity;
    }

    @Override
    public void updateLanguage() {
        m_LabelSerialParity.setText(Bundle.Device_SerialConnection_Parity());
    }
}

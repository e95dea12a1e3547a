/*
 * Same shape as the parity row but for StopBitsEnum: a named caption and a SetElementEditor at the
 * SERIAL_STOPBITS position, whose element and choices arrive later through the inherited
 * setElement(element, values).
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;

import javax.swing.JLabel;

public class SerialStopBitsRow extends SetElementRow<StopBitsEnum> {

    private static final int POSITION = RowEnumeration.SERIAL_STOPBITS.getRowPosition();

    private final JLabel m_LabelSerialStopBits;

    public SerialStopBitsRow() {
        this(POSITION, createLabel(), createEditor());
    }

    /**
     * Keeps the caption label that was passed to super so updateLanguage can set its text; no
     * description label is used.
     */
    private SerialStopBitsRow(int position, JLabel captionLabel, SetElementEditor<StopBitsEnum> editor) {
        super(position, captionLabel, null, editor);
        m_LabelSerialStopBits = captionLabel;
    }

    private static JLabel createLabel() {
        JLabel labelStopBits = new JLabel();
        labelStopBits.setName("lbSerialStopBits");
        return labelStopBits;
    }

    private static SetElementEditor<StopBitsEnum> createEditor() {
        SetElementEditor<StopBitsEnum> seeStopBits = new SetElementEditor<>();
        seeStopBits.setName("seeSerialStopBits");
        return seeStopBits;
    }

    @Override
    public void updateLanguage() {
        // Re-reads the caption from Bundle on every call, so calling it again after a language
        // change updates the text.
        m_LabelSerialStopBits.setText(Bundle.Device_SerialConnection_StopBits());
    }
}

/*
 * Builds the device address row at the DEVICE_ADDRESS position from a caption, a hint label and a
 * SpinnerIntegerElementEditor. setElement forwards the element and its bounds to IntegerElementRow
 * and then writes the allowed range into the hint. updateLanguage sets only the caption, so the
 * hint has no text until setElement is called.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

public class SlaveAddressRow extends IntegerElementRow {

    private static final int POSITION = RowEnumeration.DEVICE_ADDRESS.getRowPosition();

    private final JLabel m_LabelSlaveAddress;
    private final JLabel m_LabelSlaveAddressHint;

    public SlaveAddressRow() {
        this(POSITION, createLabel(), createHintLabel(), createEditor());
    }

    /**
     * The hint label goes to super as the description label and is also kept here so setElement
     * can change its text.
     */
    private SlaveAddressRow(int position, JLabel captionLabel, JLabel hintLabel, SpinnerIntegerElementEditor editor) {
        super(position, captionLabel, hintLabel, editor, null);
        m_LabelSlaveAddress = captionLabel;
        m_LabelSlaveAddressHint = hintLabel;
    }

    private static JLabel createLabel() {
        JLabel labelSlaveAddress = new JLabel();
        labelSlaveAddress.setName("lbSlaveAddress");
        return labelSlaveAddress;
    }

    private static JLabel createHintLabel() {
        JLabel labelSlaveAddressHint = new JLabel();
        labelSlaveAddressHint.setName("lbSlaveAddressHint");
        return labelSlaveAddressHint;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieeSlaveAddress = new SpinnerIntegerElementEditor();
        spieeSlaveAddress.setName("spieeSlaveAddress");
        return spieeSlaveAddress;
    }

    @Override
    public void setElement(Element<Integer> ele, int minValue, int maxValue, int stepSize) {
        super.setElement(ele, minValue, maxValue, stepSize);
        // Formats the bounds as min-max, so minValue 1 and maxValue 247 give the text 1-247; the
        // Runnable is handed to runInEDT instead of setting the text directly.
        Runnable guiRunner = () -> {
            m_LabelSlaveAddressHint.setText(String.format("%d-%d", minValue, maxValue));
        };
        runInEDT(guiRunner);
    }

    @Override
    public void updateLanguage() {
        m_LabelSlaveAddress.setText(Bundle.Device_Connection_FieldBusSlaveAddress());
    }
}

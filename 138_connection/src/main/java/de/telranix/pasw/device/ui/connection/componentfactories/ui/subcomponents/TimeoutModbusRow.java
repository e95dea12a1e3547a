/*
 * Builds the Modbus timeout row at the TIMEOUT_MODBUS position from a caption label, a
 * SpinnerIntegerElementEditor and a unit label, with no description. No label is kept in a field
 * of its own; updateLanguage reaches the caption and unit through the inherited getters.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

public class TimeoutModbusRow extends IntegerElementRow {

    private static final int POSITION = RowEnumeration.TIMEOUT_MODBUS.getRowPosition();

    public TimeoutModbusRow() {
        this(POSITION, createLabelTimeout(), createEditor(), createLabelUnit());
    }

    private TimeoutModbusRow(int position, JLabel labelTimeOut, SpinnerIntegerElementEditor spieeTimeOut, JLabel unitLabel) {
        super(position, labelTimeOut, null, spieeTimeOut, unitLabel);
    }

    private static JLabel createLabelTimeout() {
        JLabel labelTimeOut = new JLabel();
        labelTimeOut.setName("lbTimeOutModbus");
        return labelTimeOut;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieeTimeOut = new SpinnerIntegerElementEditor();
        spieeTimeOut.setName("spieeTimeOutModbus");
        return spieeTimeOut;
    }

    private static JLabel createLabelUnit() {
        JLabel labelTimeOut = new JLabel();
        labelTimeOut.setName("lbTimeOutUnitModbus");
        return labelTimeOut;
    }

    @Override
    public void updateLanguage() {
        getCaptionLabel().setText(Bundle.Device_Connection_TimeOutModbus());
        // The unit is the fixed text ms, not a lookup through CommonTranslation as in the other
        // timeout rows, so it is the same in every language.
        getUnitLabel().setText("ms");
    }
}

/*
 * Builds the telnet timeout row at the TIMEOUT_TELNET position with the same structure as the
 * other timeout rows: a caption label, a SpinnerIntegerElementEditor and a unit label, no
 * description label, and no fields of its own.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

public class TimeoutTelnetRow extends IntegerElementRow {

    private static final int POSITION = RowEnumeration.TIMEOUT_TELNET.getRowPosition();

    public TimeoutTelnetRow() {
        this(POSITION, createLabelTimeout(), createEditor(), createLabelUnit());
    }

    private TimeoutTelnetRow(int position, JLabel labelTimeOut, SpinnerIntegerElementEditor spieeTimeOut, JLabel unitLabel) {
        // IntegerElementRow receives the caption and unit labels, so updateLanguage reaches them
        // through the inherited getCaptionLabel and getUnitLabel.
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
        getCaptionLabel().setText(Bundle.Device_Connection_TimeOutTelnet());
        // The unit text comes from CommonTranslation rather than from a literal.
        getUnitLabel().setText(CommonTranslation.getUnitStringMsekShort());
    }

}

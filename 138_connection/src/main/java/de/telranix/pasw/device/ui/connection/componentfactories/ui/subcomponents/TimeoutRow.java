/*
 * Builds the request-timeout row at the TIMEOUT_REQUEST position from a caption label, a
 * SpinnerIntegerElementEditor and a unit label; the private constructor passes null as the
 * description label.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

public class TimeoutRow extends IntegerElementRow {

    private static final int POSITION = RowEnumeration.TIMEOUT_REQUEST.getRowPosition();

    public TimeoutRow() {
        this(POSITION, createLabelTimeout(), createEditor(), createLabelUnit());
    }

    private TimeoutRow(int position, JLabel labelTimeOut, SpinnerIntegerElementEditor spieeTimeOut, JLabel unitLabel) {
        super(position, labelTimeOut, null, spieeTimeOut, unitLabel);
    }

    private static JLabel createLabelTimeout() {
        JLabel labelTimeOut = new JLabel();
        labelTimeOut.setName("lbTimeOut");
        return labelTimeOut;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieeTimeOut = new SpinnerIntegerElementEditor();
        spieeTimeOut.setName("spieeTimeOut");
        return spieeTimeOut;
    }

    private static JLabel createLabelUnit() {
        JLabel labelTimeOut = new JLabel();
        labelTimeOut.setName("lbTimeOutUnit");
        return labelTimeOut;
    }

    @Override
    public void updateLanguage() {
        // Both texts are set on each call, the caption from Bundle and the unit from
        // CommonTranslation; the labels are created empty, so their text comes only from here.
        getCaptionLabel().setText(Bundle.Device_Connection_TimeOut());
        getUnitLabel().setText(CommonTranslation.getUnitStringMsekShort());
    }
}

/*
 * Builds the polling interval row from four components: caption, hint label, integer spinner and
 * unit label, all passed to IntegerElementRow at the POLLING_TIME position. It keeps no fields of
 * its own and reaches the labels through the inherited getters. Binding an element also writes the
 * allowed range into the hint label, and updateLanguage sets the caption and unit text.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

/**
 * Row which displays the polling intervall for data acquisition of a device
 */
public class PollingIntervalRow extends IntegerElementRow {
    private static final int POSITION = RowEnumeration.POLLING_TIME.getRowPosition();

    public PollingIntervalRow() {
        this(POSITION, createLabel(), createHintLabel(), createEditor(), createLabelUnit());
    }

    private PollingIntervalRow(int position, JLabel caption, JLabel hint, SpinnerIntegerElementEditor siee,
            JLabel labelUnit) {
        super(position, caption, hint, siee, labelUnit);
    }

    private static JLabel createLabel() {
        JLabel labelPollTime = new JLabel();
        labelPollTime.setName("lbUpdateInterval");
        return labelPollTime;
    }

    private static JLabel createHintLabel() {
        JLabel labelPollTimeHint = new JLabel();
        labelPollTimeHint.setName("lbUpdateIntervalHint");
        return labelPollTimeHint;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieeSlaveAddress = new SpinnerIntegerElementEditor();
        spieeSlaveAddress.setName("spieeUpdateInterval");
        return spieeSlaveAddress;
    }

    private static JLabel createLabelUnit() {
        JLabel labelUnit = new JLabel();
        labelUnit.setName("lbUpdateIntervalUnit");
        return labelUnit;
    }

    @Override
    public void setElement(Element<Integer> e, int min, int max, int step) {
        // The superclass binds the element first, and only then is the hint update handed to
        // runInEDT so the label changes on the event dispatch thread. With min 100 and max 5000
        // the hint reads "100-5000".
        super.setElement(e, min, max, step);
        Runnable guiRunner = () -> {
            getDescriptionLabel().setText(String.format("%d-%d", min, max));
        };
        runInEDT(guiRunner);
    }

    @Override
    public void updateLanguage() {
        getCaptionLabel().setText(Bundle.Device_UpdateInterval());
        getUnitLabel().setText(CommonTranslation.getUnitStringMsekShort());
    }
}

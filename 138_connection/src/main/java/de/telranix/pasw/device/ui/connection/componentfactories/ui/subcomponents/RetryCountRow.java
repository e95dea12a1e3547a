/*
 * Builds the maximum retry count row at the MAXRETRY position: a caption label and a
 * SpinnerIntegerElementEditor passed to IntegerElementRow with null description and unit slots.
 * The private constructor lets the factory-made label go both to the superclass and into
 * m_LabelMaxRetry, which updateLanguage uses to set the caption from Bundle.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

/**
 * Row Which displays max. retry count, caption and a spinner editor
 */
public class RetryCountRow extends IntegerElementRow {
    private static final int POSITION = RowEnumeration.MAXRETRY.getRowPosition();

    private final JLabel m_LabelMaxRetry;

    public RetryCountRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private RetryCountRow(int position, JLabel caption, SpinnerIntegerElementEditor siee) {
        super(position, caption, null, siee, null);

        m_LabelMaxRetry = caption;
    }

    private static JLabel createLabel() {
        JLabel labelMaxRetry = new JLabel();
        labelMaxRetry.setName("lbMaxRetry");
        return labelMaxRetry;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieeMaxRetry = new SpinnerIntegerElementEditor();
        spieeMaxRetry.setName("spieeMaxRetry");
        return spieeMaxRetry;
    }

    @Override
    public void updateLanguage() {
        m_LabelMaxRetry.setText(Bundle.ModbusConnection_MaxRetryCount());
    }

}

/*
 * Builds the general port number row at the PORT position from a caption label and a
 * SpinnerIntegerElementEditor, leaving the description and unit slots of IntegerElementRow null.
 * The caption is kept in m_LabelPort so updateLanguage can set it from Bundle, while the spinner's
 * limits arrive when an element is bound through the inherited setElement with min, max and step.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

/**
 * Row Which displays the Port number caption and a spinner editor
 * for selecting a port number
 */
public class PortNumberRow extends IntegerElementRow {
    private static final int POSITION = RowEnumeration.PORT.getRowPosition();
    private final JLabel m_LabelPort;

    public PortNumberRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private PortNumberRow(int position, JLabel labelPort, SpinnerIntegerElementEditor spieePort) {
        super(position, labelPort, null, spieePort, null);
        m_LabelPort = labelPort;
    }

    private static JLabel createLabel() {
        JLabel labelPort = new JLabel();
        labelPort.setName("lbIpPortNumber");
        return labelPort;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieePort = new SpinnerIntegerElementEditor();
        spieePort.setName("spieePortNumber");
        return spieePort;
    }

    @Override
    public void updateLanguage() {
        m_LabelPort.setText(Bundle.IPConnection_PortNumber());
    }

}

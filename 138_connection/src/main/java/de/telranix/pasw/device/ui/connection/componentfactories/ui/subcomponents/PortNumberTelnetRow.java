/*
 * Builds the Telnet port row at the PORT_TELNET position: a caption label and a
 * SpinnerIntegerElementEditor passed to IntegerElementRow with null description and unit slots. It
 * matches PortNumberRow except for position, component names and caption text, so each port kind
 * gets its own row.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;

import javax.swing.JLabel;

/**
 * Row Which displays the Port number caption and a spinner editor
 * for selecting a port number
 */
public class PortNumberTelnetRow extends IntegerElementRow {
    private static final int POSITION = RowEnumeration.PORT_TELNET.getRowPosition();
    private final JLabel m_LabelPort;

    public PortNumberTelnetRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private PortNumberTelnetRow(int position, JLabel labelPort, SpinnerIntegerElementEditor spieePort) {
        super(position, labelPort, null, spieePort, null);
        // Kept so updateLanguage can set the Telnet port caption after each language change.
        m_LabelPort = labelPort;
    }

    private static JLabel createLabel() {
        JLabel labelPort = new JLabel();
        labelPort.setName("lbIpPortNumberTelnet");
        return labelPort;
    }

    private static SpinnerIntegerElementEditor createEditor() {
        SpinnerIntegerElementEditor spieePort = new SpinnerIntegerElementEditor();
        spieePort.setName("spieePortNumberTelnet");
        return spieePort;
    }

    @Override
    public void updateLanguage() {
        m_LabelPort.setText(Bundle.IPConnection_PortNumberTelnet());
    }

}

/*
 * Builds the gateway password row at the EASY_GATEWAY_PASSWORD position: a caption label and a
 * PasswordElementEditor passed to PasswordElementRow, which handles binding and clearing the
 * element. Its component names and Bundle caption differ from those of the device password rows.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.PasswordElementEditor;

import javax.swing.JLabel;

public class PasswordGatewayRow extends PasswordElementRow {
    private static final int POSITION = RowEnumeration.EASY_GATEWAY_PASSWORD.getRowPosition();

    private final JLabel m_LabelPassword;

    public PasswordGatewayRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private PasswordGatewayRow(int position, JLabel caption, PasswordElementEditor pwee) {
        super(position, caption, null, pwee);

        // Kept so updateLanguage can set the gateway password caption.
        m_LabelPassword = caption;
    }

    private static JLabel createLabel() {
        JLabel label = new JLabel();
        label.setName("lbPasswordGateway");
        return label;
    }

    private static PasswordElementEditor createEditor() {
        PasswordElementEditor peePassword = new PasswordElementEditor();
        peePassword.setName("peePasswordGateway");
        return peePassword;
    }

    @Override
    public void updateLanguage() {
        m_LabelPassword.setText(Bundle.EasyGatewayConnection_GatewayPassword());
    }
}
